/*
 * Supplies the pictures for img tags when the detail screen renders article HTML through
 * Html.fromHtml. Each source URL is mapped to a file in the image cache folder. A missing file
 * starts a download and gives no picture for now. A file that is present is measured, decoded with
 * a small sample size and scaled to the screen width less a margin. The activity renders the HTML
 * again in onMessage, which calls getDrawable anew and picks up any files stored by then.
 */
package com.zentevio.activity.knowledge;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;

import com.zentevio.net.ImageCache;
import com.zentevio.util.ScreenUtil;

import java.io.File;

class ArticleImageGetter
implements Html.ImageGetter
{
    final KnowledgeDetail_Activity activity;

    ArticleImageGetter(KnowledgeDetail_Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public Drawable getDrawable(String source)
    {
        Drawable drawable = null;
        String fileName = ImageCache.fileNameFromUrl(source);
        // The cache folder and file name are joined as they are, with no separator added here.
        String path = ScreenUtil.getCachePath() + fileName;
        Log.d("DEBUG", "source: " + source);
        if(!(new File(path)).exists())
        {
            Log.d("DEBUG", path + " Do not eixts");
            Log.d("DEBUG", "Download scr: " + source);
            // Nothing is drawn for this image on this pass: drawable stays null, and the download
            // is left to ImageCache with the activity handed along.
            ImageCache.loadImage(source, activity);
        } else
        {
            Log.d("DEBUG", path + "  eixts");
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, this decode allocates no pixels and only fills outWidth
            // and outHeight.
            BitmapFactory.decodeFile(path, options);
            int height = options.outHeight;
            int width = options.outWidth;
            // Example: a 1080 px screen at density 3 gives 1080 − 90 = 990, so a 1980×1000 image
            // gets scale 0.5 and a target height of 500.
            int targetWidth = ScreenUtil.getScreenWidth() - (int)(30F * ScreenUtil.getDensity());
            float scale = (float)targetWidth / (float)width;
            int targetHeight = (int)((float)height * scale);
            // pick a sample size by halving the width until it fits, at most a few steps
            int sampleSize = 1;
            int halvedWidth = width;
            do
            {
                if(halvedWidth <= targetWidth)
                    break;
                if(targetWidth <= 0)
                {
                    sampleSize = 1;
                    break;
                }
                if(sampleSize > 3)
                    break;
                halvedWidth /= 2;
                sampleSize++;
            } while(true);
            // Trace with a target of 990: width 5000 halves to 2500, 1250 and 625 as sampleSize
            // climbs to 4, which is cut back to 3. Width 2000 reaches sample 3 and is cut back to
            // 2. Width 1500 ends at 2 and is cut back to 1.
            if(sampleSize != 1)
                sampleSize--;
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            // The decode uses fresh options, so inJustDecodeBounds is false and real pixels are
            // produced.
            decodeOptions.inSampleSize = sampleSize;
            Bitmap bitmap = BitmapFactory.decodeFile(path, decodeOptions);
            // A file that holds no image, such as one still being written, is left out as a
            // missing one is.
            if(bitmap == null)
                return null;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, false);
            drawable = new BitmapDrawable(scaled);
            // The text layout sizes the image span from these bounds.
            drawable.setBounds(0, 0, targetWidth, targetHeight);
        }
        return drawable;
    }
}
