/*
 * Custom view for one home-screen section: a title above a RecyclerView of tiles served by
 * SectionTileAdapter. initViews inflates the layout and creates the adapter once. Each bind then
 * builds a new grid layout manager, chooses span count, orientation and scrolling, and passes the
 * section and click listener to the adapter. It also attaches or drops a paging snap helper.
 * showLoading sets a flag, so the next bind puts the adapter in placeholder mode.
 */
package hero

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import app.home.SectionTileAdapter
import app.presentation.LocalizationUtils
import app.tiles.TileClickListener
import app.ui.BaseCustomView
import com.bralevio.galatz.rc.R
import com.bralevio.v3.rc.pojomodel.home.HomeViewItem

class SectionView(context: Context) : BaseCustomView(context, null, 0) {

    // Default Views
    lateinit var sectionTitle: AppCompatTextView
    lateinit var itemList: RecyclerView
    lateinit var adapter: SectionTileAdapter

    // Attributes
    var loading = false

    /**
     * Kept between binds so that a reused view can detach the helper when the next section should
     * not page.
     */
    private var snapHelper: PagerSnapHelper? = null

    /**
     * A null, empty or whitespace-only title, such as "  ", hides the title row; any other text
     * shows it.
     */
    private fun setTitle(title: String?) {
        sectionTitle.text = title
        sectionTitle.visibility =
            if (title?.trim().isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    override fun initViews(context: Context, attrs: AttributeSet?) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.SectionView)
        loading = ta.getBoolean(0, false)
        ta.recycle()

        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.layout_section_scroll, this, true)

        sectionTitle = findViewById(R.id.section_title)
        itemList = findViewById(R.id.items_list)

        // One adapter per view, reused across binds; bind only replaces its section and settings.
        adapter = SectionTileAdapter().apply {
            initialize()
        }

        itemList.adapter = adapter
        // Set on the list so that rows are laid out from the right in RTL locales.
        itemList.layoutDirection =
            if (LocalizationUtils.isRtl) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
    }

    fun bind(
        section: HomeViewItem.Section,
        showTiles: Boolean,
        tileClickListener: TileClickListener
    ) {
        setTitle(section.section.title)
        val columnCount = section.columnCount
        val marginEnabled = section.isMarginEnabled
        val scrollable = section.section.isScrollable


        // For a default Section, use the default number of items
        if (section.section.defaultSection) {
            // This writes into the section model itself, so the change stays on that object after
            // this bind.
            section.section.itemsPerRaw = columnCount
        }

        // Example: 5 tiles with itemsPerRaw 3 give 3 spans, 2 tiles give 2, and no tiles give 1.
        // Scrollable and Twitter-only sections always use 1.
        val spanCount: Int =
            if (scrollable || section.section.isTwitterOnlySection) {
                1
            } else if (section.section.relatedTiles.size > section.section.itemsPerRaw) {
                section.section.itemsPerRaw
            } else if (section.section.relatedTiles.size > 0) {
                section.section.relatedTiles.size
            } else {
                1
            }
        var layoutOrientation = GridLayoutManager.VERTICAL
        // A horizontal grid with one span lays all the tiles out in a single row.
        if (scrollable) {
            layoutOrientation = GridLayoutManager.HORIZONTAL
        }
        // Only scrollable sections let the list scroll
        val layoutManager = object : GridLayoutManager(context, spanCount, layoutOrientation, false) {
            // Combining the result with super keeps the grid's own orientation check, so a
            // scrollable horizontal grid still cannot scroll vertically.
            override fun canScrollVertically(): Boolean = scrollable && super.canScrollVertically()

            override fun canScrollHorizontally(): Boolean = scrollable && super.canScrollHorizontally()
        }

        itemList.layoutManager = layoutManager
        // Setting the current params again makes this view request a new layout.
        if (scrollable.not()) {
            (layoutParams as? ViewGroup.MarginLayoutParams)?.let { setLayoutParams(it) }
        }
        adapter.apply {
            this.tileClickListener = tileClickListener
            this.showTitles = showTiles
            adapter.section = section.section
            adapter.placeholderMode = loading
            // Refreshes positions from 0 up to the new tile count; with no tiles, nothing is
            // notified.
            adapter.notifyItemRangeChanged(0, section.section.relatedTiles.size)
        }

        // Changes the list's existing params in place, so the new height takes effect on the
        // list's next layout pass.
        itemList.layoutParams.height =
            section.section.itemSize.height
        // Only a scrollable Twitter-only section pages one tile per swipe. Every other case
        // detaches and drops any helper left from an earlier bind.
        if (section.section.isTwitterOnlySection) {
            if (section.section.isScrollable) {
                // The null check keeps one helper per list. Attaching a second helper would throw,
                // because the list already has an OnFlingListener.
                if (snapHelper === null) {
                    snapHelper = PagerSnapHelper()
                    snapHelper?.attachToRecyclerView(itemList)
                }
            } else {
                snapHelper?.attachToRecyclerView(null)
                snapHelper = null
            }
        } else {
            snapHelper?.attachToRecyclerView(null)
            snapHelper = null
        }

    }

    /**
     * Does not rebind: the title is cleared and shimmered now, but the adapter sees the flag only
     * at the next bind.
     */
    fun showLoading() {
        loading = true
        sectionTitle.setText("")
        LocalizationUtils.applyShimmerText(
            sectionTitle
        )

    }

    /**
     * After a bind, this is the GridLayoutManager that the bind installed.
     */
    val recyclerViewManager: RecyclerView.LayoutManager?
        get() = itemList.layoutManager

    /**
     * Declared after the properties, so loading and snapHelper already hold their initial values
     * when setupViews runs.
     */
    init {
        setupViews(context, null)
    }
}
