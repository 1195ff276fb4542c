/*
 * An empty package-private class that declares no members or behavior.
 */
package com.zentevio.view.MyWebView;

class Placeholder {

}
