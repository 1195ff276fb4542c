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

/**
 * Supplies drawables for img tags in the post HTML, read from image files cached on disk.
 */
class ArticleImageGetter
implements Html.ImageGetter
{
    final KnowledgeDetail_Activity activity;

    ArticleImageGetter(KnowledgeDetail_Activity knowledgedetail_activity)
    {
        activity = knowledgedetail_activity;
    }

    @Override
    public Drawable getDrawable(String s)
    {
        Drawable drawable = null;
        String s1 = ImageCache.fileNameFromUrl(s);
        String s2 = (new StringBuilder()).append(ScreenUtil.getCachePath()).append(s1).toString();
        Log.d("DEBUG", (new StringBuilder()).append("source: ").append(s).toString());
        // A missing file starts a download and yields null. The HTML has to be rendered again to
        // show the image.
        if(!(new File(s2)).exists())
        {
            Log.d("DEBUG", (new StringBuilder()).append(s2).append(" Do not eixts").toString());
            Log.d("DEBUG", (new StringBuilder()).append("Download scr: ").append(s).toString());
            ImageCache.loadImage(s, activity);
        } else
        {
            Log.d("DEBUG", (new StringBuilder()).append(s2).append("  eixts").toString());
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(s2, options);
            int i = options.outHeight;
            int j = options.outWidth;
            // Target width is the screen width minus 30dp, e.g. 1080 at density 2 gives 1020.
            int k = ScreenUtil.getScreenWidth() - (int)(30F * ScreenUtil.getDensity());
            float f = (float)k / (float)j;
            // Height keeps the aspect ratio, e.g. 800x600 at width 1020 gives 765.
            int i1 = (int)((float)i * f);
            // pick a sample size by halving the width until it fits, at most a few steps
            int j1 = 1;
            int k1 = j;
            do
            {
                if(k1 <= k)
                    break;
                if(k <= 0)
                {
                    j1 = 1;
                    break;
                }
                if(j1 > 3)
                    break;
                k1 /= 2;
                j1++;
            } while(true);
            // Width 4000 against 1020 halves to 2000 and then 1000, ending at 3, so the sample
            // size is 2. Width 2000 ends at 2, giving 1. The result never exceeds 3.
            if(j1 != 1)
                j1--;
            BitmapFactory.Options options1 = new BitmapFactory.Options();
            options1.inSampleSize = j1;
            Bitmap bitmap = BitmapFactory.decodeFile(s2, options1);
            // A file that holds no image, such as one still being written, is left out as a
            // missing one is.
            if(bitmap == null)
                return null;
            Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap, k, i1, false);
            drawable = new BitmapDrawable(bitmap1);
            // Bounds match the scaled bitmap, so the image spans the text width.
            drawable.setBounds(0, 0, k, i1);
        }
        return drawable;
    }
}
