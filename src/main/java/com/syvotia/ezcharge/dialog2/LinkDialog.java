/*
 * Builds and shows a custom AlertDialog from the dialog_object layout, with a title, a message, an
 * optional image, up to two action buttons and an always-present cancel button. The constructors
 * set only the context, the texts and the cancel callback; the other package-visible fields are
 * read later. show() calls createDialog each time, turning the current field values into views and
 * listeners. It then sizes the window when both width and height are set, and displays it. Clicks
 * on the three button rows come back to onClick, which runs the matching callback and then cancels
 * the dialog. An image whose address starts with http or ftp is fetched by LinkImageLoadTask
 * through downloadBitmap; any other address is decoded as a local file, and tapping the image
 * opens linkUrl.
 */
package com.syvotia.ezcharge.dialog2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

public class LinkDialog implements View.OnClickListener {
    /**
     * The constructors overwrite title and message with whatever is passed, including null; a
     * button text left null or empty hides that button in createDialog.
     */
    String title = "",  message = "",  imageUrl, firstButtonText, secondButtonText, cancelText;
    String linkUrl = "";
    /**
     * -1 marks a style as unset, so createDialog keeps the layout's own value; a colour int equal
     * to -1 (opaque white) therefore also leaves the colour unchanged.
     */
    int titleTextSize = -1;
    int titleTextColor = -1;
    int messageTextSize = -1;
    int messageTextColor = -1;
    /**
     * Sizes in dp, applied by show() only when both are greater than zero.
     */
    int width, height;
    Context context;
    ActionCallback firstCallback, secondCallback, cancelCallback;

    TextView titleView, messageView, firstButton, secondButton, cancelButton;
    ImageView imageView;
    LinearLayout firstButtonLayout, secondButtonLayout, cancelLayout;
    LinearLayout imageLayout;

    /**
     * Replaced on every show(); onClick cancels whichever dialog the last show() built.
     */
    private AlertDialog dialog;

    public LinkDialog(Context context, String title, String message, String cancelText) {
        // With no cancel callback, the cancel button just closes the dialog.
        this(context, title, message, cancelText, null);
    }

    public LinkDialog(Context context, String title, String message, String cancelText, ActionCallback cancelCallback) {
        this.context = context;
        this.title = title;
        this.message = message;
        this.cancelText = cancelText;
        this.cancelCallback = cancelCallback;
    }

    // decode bitmap from local file
    public static Bitmap decodeFile(String filePathName) {
        // A sample size of 1 decodes the image at full resolution.
        return decodeSampledFile(filePathName, 1);
    }

    // decode bitmap from local file with the given sample size
    public static Bitmap decodeSampledFile(String filePathName, int sampleSize) {
        // A null or whitespace-only path yields null without touching the file system.
        if (filePathName == null) return null;
        if (filePathName.trim().length() == 0) return null;
        Bitmap bitmap = null;
        // Exceptions and OutOfMemoryError are both caught, so a missing file or an image too large
        // for memory gives null instead of a crash.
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
        // The context must be an Activity, or this cast throws.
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

        // A null or empty text hides the whole button row and gives it no click listener, so its
        // callback can never run.
        if (firstButtonText == null || firstButtonText.isEmpty()) {
            firstButtonLayout.setVisibility(View.GONE);
        } else {
            firstButton.setText(firstButtonText);
            // The listener sits on the row layout, not on the TextView, so onClick receives the
            // btn1Lay id.
            firstButtonLayout.setOnClickListener(this);
        }
        if (secondButtonText == null || secondButtonText.isEmpty()) {
            secondButtonLayout.setVisibility(View.GONE);
        } else {
            secondButton.setText(secondButtonText);
            secondButtonLayout.setOnClickListener(this);
        }

        // Without an image address the image row is hidden. Otherwise the image is loaded, and
        // tapping it goes to LinkClickListener.
        if (imageUrl == null || imageUrl.isEmpty()) {
            imageLayout.setVisibility(View.GONE);
        } else {
            loadImageInto(imageView, imageUrl);
            imageView.setOnClickListener(new LinkClickListener(this));
        }

        // The cancel row is always shown and always wired, whatever cancelText holds.
        cancelButton.setText(cancelText);
        cancelLayout.setOnClickListener(this);

        titleView.setText(title);
        if (titleTextSize != -1) {
            // TextView.setTextSize(float) reads the value as sp, so 18 means 18sp.
            titleView.setTextSize(titleTextSize);
        }
        if (titleTextColor != -1) {
            titleView.setTextColor(titleTextColor);
        }
        messageView.setText(message);
        if (messageTextSize != -1) {
            messageView.setTextSize(messageTextSize);
        }
        if (messageTextColor != -1) {
            messageView.setTextColor(messageTextColor);
        }
        // setCancelable(true) lets the back key close the dialog; show() separately blocks closing
        // by outside taps.
        builder.setView(view).setCancelable(true);

        return builder.create();
    }

    /**
     * Always closes the stream it is given, even after a successful decode, so callers must not
     * read it again. An inSampleSize of 2 halves each side, for example 2000x1000 becomes
     * 1000x500. Only Exception is caught here, so an OutOfMemoryError reaches the caller.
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
        // A URL that starts with "http" or "ftp", in any case, loads remotely.
        if (url.toUpperCase().startsWith("HTTP") || url.toUpperCase().startsWith("FTP")) {
            // The download runs in the background and the bitmap is set later on the UI thread, so
            // the dialog can appear before its image does.
            new LinkImageLoadTask(LinkDialog.this, imageView).execute(url);
        } else {
            // A local file is decoded synchronously on the calling thread before the dialog is
            // built.
            imageView.setImageBitmap(decodeFile(url));
        }
    }

    /**
     * Each call builds a fresh view and dialog from the current fields, so changes made between
     * calls take effect on the next show().
     */
    public void show() {
        dialog = createDialog(context);
        if ( height > 0 && width > 0) {
            // Example: width 300 at density 2.0 gives 600px; the cast drops any fraction.
            dialog.getWindow().setLayout((int) DensityUtils.dpToPx(width, context), (int) DensityUtils.dpToPx(height, context));
        }
        // The no-title feature is requested before show(), because window features have to be set
        // before the dialog installs its content.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Outside taps do not close the dialog; only the back key or a button does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        // Each case runs its callback before cancel(), so the callback sees the dialog still open.
        // Only the three row ids wired in createDialog reach this method.
        switch (view.getId()) {
            case R.id.btn1Lay:
                if ( firstCallback != null ) firstCallback.onAction();
                dialog.cancel();
                break;
            case R.id.btn2Lay:
                if ( secondCallback != null ) secondCallback.onAction();
                dialog.cancel();
                break;
            case R.id.cancelLay:
                if ( cancelCallback != null ) cancelCallback.onAction();
                dialog.cancel();
                break;
        }
    }
}
