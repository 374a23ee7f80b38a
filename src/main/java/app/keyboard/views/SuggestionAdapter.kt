/*
 * Renders the suggestion strip as single-line, centered text cells built in code. The owner sets
 * suggestions, keyboardWidth, columnCount and themeIndex, and each bind reads them. A tap reports
 * the cell's current adapter position to the service's pickSuggestion.
 */
package app.keyboard.views

import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selmelor.emojikeyboard.Keyboard_Service.SoftKeyboard1

/**
 * The suggestion strip's adapter: one cell per suggestion, [columnCount] cells across the keyboard's
 * width; tapping a cell picks that suggestion.
 */
class SuggestionAdapter(private val service: SoftKeyboard1) : RecyclerView.Adapter<SuggestionAdapter.SuggestionHolder>() {
    /**
     * Read by position on every bind. After replacing or changing it, the adapter must be
     * notified, because getItemCount and onBindViewHolder read it directly.
     */
    var suggestions: ArrayList<String> = ArrayList()
    var keyboardWidth = 0
    var columnCount = 1
    var themeIndex = 0

    class SuggestionHolder(val word: TextView) : RecyclerView.ViewHolder(word)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionHolder {
        val word = TextView(parent.context)
        word.gravity = Gravity.CENTER
        word.maxLines = 1
        word.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        return SuggestionHolder(word)
    }

    override fun onBindViewHolder(holder: SuggestionHolder, position: Int) {
        // Each cell gets an equal integer share of the width: 1080 px over 3 columns gives 360 px
        // each, and over 7 gives 154 px with 2 px left over. A width of 0 falls back to
        // WRAP_CONTENT, and a columnCount below 1 counts as 1.
        val width = if (keyboardWidth > 0) keyboardWidth / columnCount.coerceAtLeast(1) else ViewGroup.LayoutParams.WRAP_CONTENT
        holder.word.layoutParams = RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT)
        holder.word.text = suggestions[position]
        // The light themes (0 and 15 to 18) take dark text, the others white.
        holder.word.setTextColor(if (themeIndex == 0 || themeIndex in 15..18) Color.DKGRAY else Color.WHITE)
        // adapterPosition is read when the tap happens, so it follows later inserts and removals
        // rather than the position at bind time.
        holder.word.setOnClickListener { service.pickSuggestion(holder.adapterPosition) }
    }

    override fun getItemCount(): Int = suggestions.size
}
