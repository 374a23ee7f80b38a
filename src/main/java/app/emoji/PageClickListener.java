/*
 * Click handler bound to one page index; a tap switches the popup's emoji pager to that page. It
 * requires emojisPager to be set already.
 */
package app.emoji;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public final class PageClickListener implements View.OnClickListener {

  public final EmojiconsPopup popup;
  public final int page;

  public PageClickListener(EmojiconsPopup popup, int page) {
    this.popup = popup;
    this.page = page;
  }

  @Override
  public final void onClick(View view) {
    EmojiconsPopup popup = this.popup;
    int page = this.page;
    ViewPager pager = popup.emojisPager;
    pager.setCurrentItem(page);
  }
}
