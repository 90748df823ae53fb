/*
 * Click handler for one collection row: it opens a shop detail page or a shop page through the
 * adapter's dataHelper, passing the stored current latitude and longitude as strings and the
 * item's ids.
 */
package com.syvotia.ezcharge.page_mine;

import android.view.View;

import com.syvotia.ezcharge.dialog.CollectionRecord;

final class CollectionRecordClickListener implements View.OnClickListener {
  final CollectionRecordListAdapter adapter;
  final CollectionRecord item;

  CollectionRecordClickListener(CollectionRecordListAdapter ownerInstance, CollectionRecord target) {
    adapter = ownerInstance;
    item = target;
  }

  @Override
  public void onClick(View v) {
    // Only a status of exactly "1" takes the detail path and also passes the detail id; any other
    // status goes to the plain shop page.
    if (item.getStatus().equals("1")) {
      adapter.dataHelper.navigateToShopDetail(
              adapter.context,
              String.valueOf(adapter.dataHelper.getValue("myCurrentLatitude")),
              String.valueOf(adapter.dataHelper.getValue("myCurrentLongitude")),
              item.getShopId(), item.getCoId(), item.getDetailId());
    } else {
      adapter.dataHelper.navigateToShop(
              adapter.context,
              String.valueOf(adapter.dataHelper.getValue("myCurrentLatitude")),
              String.valueOf(adapter.dataHelper.getValue("myCurrentLongitude")), item.getShopId(), item.getCoId());
    }
  }
}
