/*
 * Labels where a scan result came from; QrScanningActivity only ever sets NONE.
 */
package com.syvotia.ezcharge.page_charge;

enum ResultSource {

  NATIVE_APP_INTENT,
  PRODUCT_SEARCH_LINK,
  ZXING_LINK,
  NONE

}
