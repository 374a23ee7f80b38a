package app.emoji

import android.content.Context
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.ViewTreeObserver
import android.view.WindowManager

class PopupLayoutListener(
    private  val popup: EmojiconsPopup
): ViewTreeObserver.OnGlobalLayoutListener {


    override fun onGlobalLayout() {
        val visibleFrame = Rect()
        //visibleFrame will be populated with the coordinates of your view that area
        // still visible.
        popup.anchorView.getWindowVisibleDisplayFrame(visibleFrame)

        val metrics = DisplayMetrics()
        val windowManager = popup.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(metrics)



        // Screen height minus visible frame height, less the status bar. For example, 1920 - 1100
        // - 63 = 757 px, which is above 100, so the keyboard counts as open and the popup takes
        // that height.
        var heightDiff = metrics.heightPixels - (visibleFrame.bottom - visibleFrame.top)

        val resourceId = popup.context.resources
            .getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            heightDiff -= popup.context.resources.getDimensionPixelSize(resourceId)
        }
        if (heightDiff > 100) {
            popup.keyboardHeight=heightDiff
            popup.width=WindowManager.LayoutParams.MATCH_PARENT
            popup.height=heightDiff


            // isKeyboardOpen makes onKeyboardOpen fire once per opening. The closed branch clears it,
            // and onKeyboardClose fires on every layout pass while closed.
            if(!popup.isKeyboardOpen){
                popup.keyboardListener?.onKeyboardOpen(popup.keyboardHeight)

            }
            popup.isKeyboardOpen=true
            if (popup.pendingOpen) {
                popup.pendingOpen=false
            }

        } else {
            popup.isKeyboardOpen=false

            popup.keyboardListener?.onKeyboardClose()
        }
    }
    }
