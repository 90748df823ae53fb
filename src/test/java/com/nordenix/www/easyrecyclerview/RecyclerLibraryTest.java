/*
 * Lays out RecyclerViews under Robolectric at a fixed 400 px width to test the recycler library.
 * WordAdapter types each word by its first character, and a footer view adds one extra position
 * typed 233333. LayoutManagerUtils reads the visible range from linear and two-column staggered
 * managers and throws for any other manager. StickItemDecoration adds top room only where the
 * header text changes from the previous row.
 */
package com.nordenix.www.easyrecyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.nordenix.www.easyrecyclerview.adapter.MultipleAdapter;
import com.nordenix.www.easyrecyclerview.adapter.viewholder.BaseViewHolder;
import com.nordenix.www.easyrecyclerview.adapter.viewholder.FooterViewHolder;
import com.nordenix.www.easyrecyclerview.util.LayoutManagerUtils;
import com.nordenix.www.easyrecyclerview.decoration.StickItemDecoration;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecyclerLibraryTest {
  final Context context = RuntimeEnvironment.getApplication();
  final List<String> words = Arrays.asList("apple", "avocado", "banana", "cherry", "citrus");

  class WordAdapter extends MultipleAdapter<String, BaseViewHolder> {
    /**
     * The type is the first character's code, so words with the same initial share a type.
     */
    @Override public int getItemType(int position) { return getItem(position).charAt(0); }

    @Override public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
      TextView row = new TextView(parent.getContext());
      // Rows are 50 px tall, which decides how many rows fit in the list heights used below.
      row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
      return new BaseViewHolder(row);
    }

    @Override public void onBindItemViewHolder(BaseViewHolder holder, String word, int position) {
      ((TextView) holder.itemView).setText(word);
    }
  }

  RecyclerView laidOut(RecyclerView.LayoutManager manager, RecyclerView.Adapter adapter) {
    RecyclerView list = new RecyclerView(context);
    list.setLayoutManager(manager);
    list.setAdapter(adapter);
    list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 400, 120);
    return list;
  }

  @Test
  public void multipleAdapterGivesItemTypesAndAFooterAtTheEnd() {
    WordAdapter adapter = new WordAdapter();
    adapter.addAll(words);
    adapter.setFooterView(new TextView(context));
    // Five words plus the footer make 6.
    assertEquals(6, adapter.getItemCount());
    assertEquals('b', adapter.getItemViewType(2));
    // Position 5 is the footer.
    assertEquals(233333, adapter.getItemViewType(5));
    RecyclerView list = laidOut(new LinearLayoutManager(context), adapter);
    // Creating a view for the footer type gives a FooterViewHolder.
    assertTrue(adapter.onCreateViewHolder(list, 233333) instanceof FooterViewHolder);
    // The layout bound position 0 into the first child.
    assertEquals("apple", ((TextView) list.getChildAt(0)).getText().toString());
  }

  @Test
  public void layoutManagerUtilsFindsTheVisibleRange() {
    WordAdapter adapter = new WordAdapter();
    adapter.addAll(words);
    RecyclerView linear = laidOut(new LinearLayoutManager(context), adapter);
    assertEquals(0, LayoutManagerUtils.findFirstVisiblePosition(linear.getLayoutManager()));
    // Rows span 0–50, 50–100 and 100–150, so in a list 120 px tall row 2 is the last one partly
    // visible.
    assertEquals(2, LayoutManagerUtils.findLastVisiblePosition(linear.getLayoutManager()));
    WordAdapter other = new WordAdapter();
    other.addAll(words);
    RecyclerView staggered = laidOut(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL), other);
    assertEquals(0, LayoutManagerUtils.findFirstVisiblePosition(staggered.getLayoutManager()));
    // Two columns put positions 0–1, 2–3 and 4 in rows at 0, 50 and 100, so all five show in 120
    // px.
    assertEquals(4, LayoutManagerUtils.findLastVisiblePosition(staggered.getLayoutManager()));
  }

  @Test(expected = RuntimeException.class)
  public void layoutManagerUtilsRefusesOtherManagers() {
    // A manager that is neither linear nor staggered makes it throw.
    LayoutManagerUtils.findFirstVisiblePosition(new RecyclerView.LayoutManager() {
      @Override public RecyclerView.LayoutParams generateDefaultLayoutParams() { return null; }
    });
  }

  @Test
  public void stickItemDecorationLeavesRoomAboveEachGroup() {
    WordAdapter adapter = new WordAdapter();
    adapter.addAll(words);
    RecyclerView list = new RecyclerView(context);
    // 20 is the top room each new group gets, matching the expected offsets.
    list.addItemDecoration(new StickItemDecoration(words, 20, 0xff333333, 0xffffffff, 8) {
      @Override public String getHeaderText(int position) { return words.get(position).substring(0, 1); }
    });
    list = laidOutWith(list, adapter);
    // apple starts group a (20), avocado stays in it (0), banana starts group b (20).
    int[] expected = {20, 0, 20};
    for (int i = 0; i < 3; i++) {
      Rect offsets = new Rect();
      list.getLayoutManager().calculateItemDecorationsForChild(list.getChildAt(i), offsets);
      assertEquals(expected[i], offsets.top);
    }
    // Drawing into a bitmap runs the decoration's drawing; the test checks only that nothing
    // throws.
    list.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(400, 200, android.graphics.Bitmap.Config.ARGB_8888)));
  }

  /**
   * Reuses the given list so its decoration stays attached, and makes it 200 px tall.
   */
  RecyclerView laidOutWith(RecyclerView list, RecyclerView.Adapter adapter) {
    list.setLayoutManager(new LinearLayoutManager(context));
    list.setAdapter(adapter);
    list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 400, 200);
    return list;
  }
}
