// Stand-in for androidtagview's TagContainerLayout (not served): one bordered text per tag, in a row.
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.List;

public class TagContainerLayout extends LinearLayout {
  private int tagBackgroundColor = 0xFFFFFFFF;
  private int tagBorderColor = 0xFF000000;

  public TagContainerLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Lays tags in one row without wrapping, unlike the library's layout, which flows them onto
    // new lines.
    setOrientation(HORIZONTAL);
  }

  public void setTags(List<String> tags) {
    removeAllViews();
    for (String tag : tags) {
      TextView view = new TextView(getContext());
      view.setText(tag);
      view.setPadding(12, 6, 12, 6);
      addView(view);
    }
    restyle();
  }

  public void setTagBackgroundColor(int color) {
    tagBackgroundColor = color;
    restyle();
  }

  public void setTagBorderColor(int color) {
    tagBorderColor = color;
    restyle();
  }

  private void restyle() {
    for (int i = 0; i < getChildCount(); i++) {
      GradientDrawable box = new GradientDrawable();
      box.setColor(tagBackgroundColor);
      box.setStroke(2, tagBorderColor);
      getChildAt(i).setBackground(box);
    }
  }
}
