/*
 * Downloads one image for a MessageDialog off the main thread. doInBackground passes the first URL
 * argument to the dialog's downloadBitmap. onPostExecute then puts the result into the target
 * ImageView on the UI thread, even when it is null because the download or decode failed.
 */
package com.syvotia.ezcharge.dialog2;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

final class ImageLoadTask extends AsyncTask<String,Void, Bitmap> {

    final MessageDialog dialog;
    final ImageView imageView;

    ImageLoadTask(MessageDialog dialog, ImageView imageView) {
        this.dialog = dialog;
        this.imageView = imageView;
    }

    @Override
    protected Bitmap doInBackground(String... strings) {
        String url = strings[0];
        return dialog.downloadBitmap(url);
    }
    @Override
    protected void onPostExecute(Bitmap result){
        imageView.setImageBitmap(result);
        super.onPostExecute(result);
    }
}
