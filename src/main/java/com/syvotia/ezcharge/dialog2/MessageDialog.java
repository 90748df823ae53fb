/*
 * Builds a custom AlertDialog from the dialog_object layout once, inside its constructor, showing
 * a title, a message, an optional image from a Drawable or an address, up to two action buttons
 * and a cancel button. The shorter constructors fill the parts they leave out with null and
 * delegate to the full one. The full constructor stores every field, calls createDialog and sizes
 * the window when width and height are both positive dp. show() only displays the dialog that
 * already exists, so field changes after construction never appear. Button clicks go through
 * onClick to a DialogCallback and then cancel the dialog, while remote images arrive later through
 * ImageLoadTask calling downloadBitmap.
 */
package com.syvotia.ezcharge.dialog2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvotia.ezcharge.R;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MessageDialog implements View.OnClickListener {
    Context context;

    /**
     * After construction, title and message are never null. The other strings may be null, which
     * hides the button or image they belong to.
     */
    String title, message, imageUrl, firstButtonText , secondButtonText, cancelText;
    int width, height;
    DialogCallback firstCallback, secondCallback, cancelCallback;
    /**
     * When non-null, this Drawable overrides imageUrl: createDialog applies it after the address
     * is handled and makes the image row visible again.
     */
    Drawable image;

    TextView titleView, messageView, firstButton, secondButton, cancelButton;
    ImageView imageView;
    LinearLayout firstButtonLayout, secondButtonLayout, cancelLayout;
    LinearLayout imageLayout;

    /**
     * Created in the constructor and reused by every show(), so it is set before any public method
     * can run.
     */
    private AlertDialog dialog;


    public MessageDialog(Context context, String title, String message, Drawable image, String imageUrl, int width, int height, String cancelText, DialogCallback cancelCallback) {
        // No action buttons: only the cancel button and the optional Drawable or image address.
        this(context, title, message, image, imageUrl, width,height, null, null, null, null, cancelText, cancelCallback );
    }

    public MessageDialog(Context context, String title, String message, String imageUrl, int width, int height, String firstButtonText, DialogCallback firstCallback, String cancelText, DialogCallback cancelCallback) {
        // One action button plus cancel, with no Drawable.
        this(context, title, message, null , imageUrl, width,height,firstButtonText,firstCallback,null, null, cancelText, cancelCallback);
    }


    public MessageDialog(Context context, String title, String message, String imageUrl, int width, int height, String cancelText, DialogCallback cancelCallback) {
        // Only the cancel button, with no Drawable.
        this(context, title, message, null , imageUrl, width,height, null, null,null, null, cancelText, cancelCallback);
    }



    /**
     * The context must be an Activity, because createDialog casts it to get a LayoutInflater.
     */
    public MessageDialog(Context context, String title, String message, Drawable image, String imageUrl, int width, int height, String firstButtonText, DialogCallback firstCallback, String secondButtonText, DialogCallback secondCallback, String cancelText, DialogCallback cancelCallback) {

        this.context = context;

        // Null title and message become empty strings before the views receive them.
        this.title = title == null ? "": title;
        this.message = message == null ? "": message;
        this.imageUrl = imageUrl;

        this.width = width;
        this.height = height;

        this.firstButtonText = firstButtonText;
        this.secondButtonText = secondButtonText;
        this.cancelText = cancelText;

        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.cancelCallback = cancelCallback;

        this.image = image ;


        // createDialog reads every field assigned above, so it has to run after them; values
        // assigned later are not shown.
        dialog = createDialog(context);

        // Example: width 280 at density 3.0 gives 840px. A value of zero or less in either
        // dimension keeps the window's default size.
        if ( height > 0 && width > 0) {
            dialog.getWindow().setLayout((int) DensityUtils.dpToPx(width, context), (int) DensityUtils.dpToPx(height, context));
        }
    }

    // decode bitmap from local file
    public static Bitmap decodeFile(String filePathName) {
        // Sample size 1 decodes at full resolution.
        return decodeSampledFile(filePathName, 1);
    }

    // decode bitmap from local file with the given sample size
    public static Bitmap decodeSampledFile(String filePathName, int sampleSize) {
        // A null or blank path returns null before any file is opened.
        if (filePathName == null) return null;
        if (filePathName.trim().length() == 0) return null;
        Bitmap bitmap = null;
        // Catching OutOfMemoryError as well as Exception means a missing file or an oversized
        // image gives null instead of crashing.
        try {
            FileInputStream inStream = new FileInputStream(filePathName);
            bitmap = decodeSampledStream(inStream, sampleSize);
            inStream.close();
        } catch(OutOfMemoryError | Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    // download bitmap from url.
    final Bitmap downloadBitmap(String url) {
        try {
            HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
            urlConnection.setDoInput(true);
            urlConnection.connect();
            // the stream and the connection are let go once the image is read
            try (InputStream inStream = urlConnection.getInputStream()) {
                return BitmapFactory.decodeStream(inStream);
            } finally {
                urlConnection.disconnect();
            }
        }
        catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    // Create apps dialog with title, message, image, buttons and callback
    private AlertDialog createDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Throws unless the context is an Activity.
        LayoutInflater inflater = ((Activity)context).getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_object, null);
        cancelButton = (TextView) view.findViewById(R.id.cancel);
        firstButton = (TextView) view.findViewById(R.id.btn1);
        secondButton = (TextView) view.findViewById(R.id.btn2);

        firstButtonLayout = (LinearLayout) view.findViewById(R.id.btn1Lay);
        secondButtonLayout = (LinearLayout) view.findViewById(R.id.btn2Lay);
        cancelLayout = (LinearLayout) view.findViewById(R.id.cancelLay);
        imageLayout = (LinearLayout) view.findViewById(R.id.imgLay);

        titleView = (TextView) view.findViewById(R.id.title);
        messageView = (TextView) view.findViewById(R.id.message);
        imageView = (ImageView) view.findViewById(R.id.image);

        // A null or empty text hides the button row and leaves it without a listener, so its
        // callback cannot fire.
        if (firstButtonText == null || firstButtonText.isEmpty()) {
            firstButtonLayout.setVisibility(View.GONE);
        } else {
            firstButton.setText(firstButtonText);
            // The listener is on the row layout, so a click arrives in onClick with the btn1Lay
            // id.
            firstButtonLayout.setOnClickListener(this);
        }
        if (secondButtonText == null || secondButtonText.isEmpty()) {
            secondButtonLayout.setVisibility(View.GONE);
        } else {
            secondButton.setText(secondButtonText);
            secondButtonLayout.setOnClickListener(this);
        }

        // Without an address the image row is hidden; the Drawable check below can show it again.
        if (imageUrl == null || imageUrl.isEmpty()) {
            imageLayout.setVisibility(View.GONE);
        } else {
            loadImageInto(imageView, imageUrl);
        }
        // Runs after the address branch, so a Drawable replaces a local bitmap set just before. It
        // also makes the image row visible when no address was given.
        if ( image != null ) {
            imageLayout.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(image);
        }
        // The cancel row is always visible and wired, whatever cancelText holds.
        cancelButton.setText(cancelText);
        cancelLayout.setOnClickListener(this);

        titleView.setText(title);
        messageView.setText(message);

        // setCancelable(true) lets the back key close the dialog; show() separately turns off
        // closing by outside taps.
        builder.setView(view).setCancelable(true);

        return builder.create();
    }

    /**
     * Closes the given stream in every case, even after a successful decode. Exceptions give null,
     * while an OutOfMemoryError reaches the caller. An inSampleSize of 4 shrinks each side to a
     * quarter, for example 4000x2000 becomes 1000x500.
     */
    public static Bitmap decodeSampledStream(InputStream inStream, int sampleSize) {
        if ( inStream == null ) return null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inSampleSize = sampleSize;
            return BitmapFactory.decodeStream(inStream, null, options);
        } catch (Exception e) {
            return null;
        } finally {
            try {
                inStream.close();
            } catch(IOException e) {
                e.printStackTrace();
            }
        }
    }

    // remote (http/ftp) images load asynchronously, anything else is read as a local file
    private void loadImageInto(ImageView imageView, String url) {
        // The match is case-insensitive and at the start only, so a local path whose folders or
        // name hold "http" or "ftp" is read from disk.
        if (url.toUpperCase().startsWith("HTTP") || url.toUpperCase().startsWith("FTP")) {
            // The image is filled in later on the UI thread, after the dialog may already be on
            // screen.
            new ImageLoadTask(MessageDialog.this, imageView).execute(url);
        } else {
            // A local file is decoded synchronously, during construction.
            imageView.setImageBitmap(decodeFile(url));
        }
    }

    /**
     * Only displays the dialog built in the constructor; no content is rebuilt here.
     */
    public void show() {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Closes the dialog without running any callback, unlike the buttons routed through onClick.
     */
    public void dismiss() {
        if ( dialog != null ) {
            dialog.cancel();
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // Each case pairs a row id with its inner text id, so a click from either view runs the
        // same callback. The callback runs before cancel(); any other id is ignored.
        switch (view.getId()) {
            case R.id.btn1Lay:
            case R.id.btn1:
                if ( firstCallback != null ) firstCallback.onAction();
                dialog.cancel();
                break;
            case R.id.btn2Lay:
            case R.id.btn2:
                if ( secondCallback != null ) secondCallback.onAction();
                dialog.cancel();
                break;
            case R.id.cancelLay:
            case R.id.cancel:
                if ( cancelCallback != null ) cancelCallback.onAction();
                dialog.cancel();
                break;
        }
    }
}
