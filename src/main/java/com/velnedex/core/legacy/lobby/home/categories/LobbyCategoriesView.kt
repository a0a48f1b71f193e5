package com.velnedex.core.legacy.lobby.home.categories

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.MotionEvent.ACTION_CANCEL
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_UP
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.velnedex.core.R
import com.velnedex.core.legacy.network.model.categories.Category
import com.velnedex.core.managers.RemoteVentureConfigurationManager
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.tracking.behaviour.event.TrackingEvent
import com.velnedex.core.utils.TrackingUtils
import kotlin.math.abs

/**
 * Lobby Categories layout, it consists of a HorizontalScrollView with category items.
 */
class LobbyCategoriesView : HorizontalScrollView {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Listener to interact when an item is selected.
     */
    interface OnItemSelectListener {
        /**
         * Invoked when an item is selected.
         * @param item         The category's item.
         * @param position     The position to be selected for a user interface (UI) component.
         * @param previousPosition The last selected position.
         * @param isRepeated   When the same position is selected.
         */
        fun onItemSelected(item: Category?, position: Int, previousPosition: Int, isRepeated: Boolean)
    }

    private var lastSelectedCategoryIndex = INVALID_POSITION
    private val lock = Any()
    private lateinit var inflater: LayoutInflater
    private var categoriesContainer: ViewGroup? = null
    private var selectListener: OnItemSelectListener? = null
    private val categoryList: MutableList<Category>
    private val baseURL: String
    private var isTouching = false
    private var isScrolling = false

    /**
     * Prepare the inflater and the horizontal container holding the category item views.
     *
     * @param context The context to build the views with
     */
    fun doInit(context: Context) {

        // Inflater used for the category item views.
        inflater = LayoutInflater.from(context)

        // ScrollView configuration.
        isFillViewport = true //used to fill the screen available for the menu

        this.categoriesContainer = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
        }
        // With isFillViewport and MATCH_PARENT, a row narrower than the screen stretches to full
        // width and its items are centered.
        this.addView(this.categoriesContainer, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // ACTION_DOWN is caught here rather than in onTouchEvent because the clickable item views
        // receive the touch first. Intercept still sees the down event.
        if (ev.action == ACTION_DOWN) {
            isTouching = true
        } else if (ev.action == ACTION_UP || ev.action == ACTION_CANCEL) {
            isTouching = false
            isScrolling = false
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == ACTION_UP || ev.action == ACTION_CANCEL) {
            isTouching = false
            isScrolling = false
        }
        return super.onTouchEvent(ev)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Reports one scroll event per touch gesture, and only once the finger has moved the
        // content by more than 5 px. isScrolling is cleared on ACTION_UP or ACTION_CANCEL. A fling
        // that keeps scrolling after release is not reported, because isTouching is already false.
        if (abs(oldl - l) > 5 && !isScrolling && isTouching) {
            isScrolling = true
            trackEvent()
        }
    }

    /**
     * Adapt and apply HorizontalScrollView with data items.
     *
     * @param categories The data items.
     * @param selectedCategoryId The current category ID.
     */
    fun setDataItems(categories: List<Category>, selectedCategoryId: String) {
        categoriesContainer?.removeAllViews()
        categoryList.clear()

        if (!CoreApplication.ventureConfiguration.displayFreeCategory) {
            // When the venture does not display the free category, the "gratis" entry is dropped
            // before indexing.
            categoryList.addAll(categories.filter { it.id != "gratis" })
        } else {
            categoryList.addAll(categories)
        }

        // If custom categories are provided, add them to the category list.
        if (SharedPreferenceManager.isCustomCategoriesEnabled.get(false) == true) {
            // Custom categories go after the regular ones, so regular indices are unchanged.
            RemoteVentureConfigurationManager.getCustomCategories()?.let {
                categoryList.addAll(it)
            }
        }

        // Resolve the index of the selected category, using a fallback ID if it is not present.
        val currentCategory = getCategoryById(selectedCategoryId)

        // If the ID is absent, the fallback map is tried. For example, "free" maps to
        // "free-native". If that ID is also missing, getCategoryById returns null and
        // indexOf(null) gives -1.
        val selectedIndex = when {
            currentCategory != null -> categoryList.indexOf(currentCategory)
            else -> {
                getCategoryIdByFallback(selectedCategoryId)?.let { fallbackCategoryId ->
                    getCategoryById(fallbackCategoryId).let {
                        categoryList.indexOf(it)
                    }
                } ?: INVALID_POSITION
            }
        }


        // Inflate view items from provided data items.
        for (i in categoryList.indices) {
            val data = categoryList[i]
            val view = inflater.inflate(R.layout.item_category_layout, categoriesContainer, false)
            // Captures the loop index, which is the item's position in both categoryList and the
            // container.
            view.setOnClickListener { selectCategoryByPosition(i, true) }
            val categoryTitleView = view.findViewById<TextView>(R.id.text)
            val categoryIconView = view.findViewById<ImageView>(R.id.image)
            categoryTitleView.text = data.title
            data.icons?.firstOrNull()?.pattern?.let {
                loadIcon(it, categoryIconView)
            }
            // Child indices must match categoryList indices, because selection looks items up with
            // getChildAt(position).
            categoriesContainer?.addView(view, i)
        }

        // Select the category once the item views are in place.
        if (selectedIndex != INVALID_POSITION) {
            selectCategoryByPosition(selectedIndex)
        } else {
            selectCategoryById(selectedCategoryId, false)
        }
    }

    /**
     * Select and focus a category item by its ID. When you pass `shouldNotify` we also
     * notify to a possible listener that will take a scroll action with a selected item.
     *
     * @param categoryId   The current category ID.
     * @param shouldNotify Whether the possible listener should take an action.
     */
    fun selectCategoryById(categoryId: String, shouldNotify: Boolean = false) {
        val indexByCategory: Int = indexOfCategory(categoryId)
        if (indexByCategory != INVALID_POSITION) {
            selectCategoryByPosition(indexByCategory, shouldNotify)
        }
    }

    /**
     * Select and focus a category item by its position. When you pass `shouldNotify` we also
     * notify to a possible listener that will take a scroll action with a selected item.
     *
     * @param selectedPosition The position of selected category item.
     * @param shouldNotify     Whether the possible listener should take an action.
     */
    fun selectCategoryByPosition(selectedPosition: Int, shouldNotify: Boolean = false) {
        // The monitor is reentrant, so a listener that selects again on the same thread does not
        // deadlock, even though the lock is held while it runs.
        synchronized(lock) {
            val isRepeated = selectedPosition == lastSelectedCategoryIndex
            if (!isRepeated && lastSelectedCategoryIndex != INVALID_POSITION) {
                categoriesContainer?.getChildAt(lastSelectedCategoryIndex)?.isSelected = false
            }
            if (shouldNotify) {
                notifyCategorySelection(selectedPosition, isRepeated)
            }
            categoriesContainer?.getChildAt(selectedPosition)?.let { itemView ->
                lastSelectedCategoryIndex = selectedPosition
                if (!itemView.isSelected) {
                    // Centers the item in the viewport. For example, with left 400, item width 100
                    // and view width 600, it scrolls to 400 - 300 + 50 = 150. The call is posted
                    // so it runs after layout has set left and width. An item that is already
                    // selected is not scrolled to again.
                    post { smoothScrollTo(itemView.left - measuredWidth / 2 + itemView.width / 2, 0) }
                    itemView.isSelected = true
                }
            }
        }
    }

    /**
     * Notify the listener about the selected category item.
     *
     * @param selectedPosition The position of selected category item.
     * @param isRepeated       the same position item appeared
     */
    private fun notifyCategorySelection(selectedPosition: Int, isRepeated: Boolean) {
        // Called before lastSelectedCategoryIndex is updated, so previousPosition is the old
        // selection. selectedPosition must be a valid index into categoryList, otherwise this
        // throws IndexOutOfBoundsException.
        selectListener?.onItemSelected(
            categoryList[selectedPosition],
            selectedPosition,
            lastSelectedCategoryIndex,
            isRepeated
        )
    }

    /**
     * Load a category icon from the portal by its path, showing a generic placeholder
     * until it is loaded.
     *
     * @param iconPath  Path definition of category icon.
     * @param imageView ImageView in order to load category icon.
     */
    private fun loadIcon(iconPath: String, imageView: ImageView) {
        // Uses the application context, so the request is not bound to this view's or its
        // activity's lifecycle.
        Glide.with(CoreApplication.instance.applicationContext)
            .load(baseURL + iconPath.replace("s%s", "3"))
            .apply(RequestOptions().placeholder(R.drawable.category_generic))
            .into(imageView)
    }

    /**
     * Definition for pointing out a category by its ID. Then return the position in the data items,
     * this way we will consume in the selection method.
     *
     * @param categoryId Current category ID.
     * @return The position in the data items.
     */
    private fun indexOfCategory(categoryId: String?): Int {
        // Yields INVALID_POSITION (-1) when no category has the ID, since indexOf(null) returns
        // -1.
        return categoryList.indexOf(getCategoryById(categoryId))
    }

    private fun getCategoryById(categoryId: String?): Category? {
        return categoryList.firstOrNull { it.id == categoryId }
    }

    /**
     * Returns the fallback category ID mapped to the given category ID, if any.
     */
    private fun getCategoryIdByFallback(categoryId: String?): String? {
        // Returns the key whose list contains the ID. A null or unlisted ID yields null.
        return FREE_CATEGORY_ID_UK.entries.find { it.value.contains(categoryId) }?.key
    }

    /**
     * Set a listener to interact when an item is selected.
     *
     * @param listener The simple interface that defined to interact when an item is selected.
     */
    fun setOnItemSelectListener(listener: OnItemSelectListener) {
        this.selectListener = listener
    }

    private fun trackEvent() {
        TrackingUtils.trackEvent(
            TrackingEvent(
                "App - Homepage",
                "Scroll",
                "Product Category Carousel"
            )
        )
    }

    /**
     * Runs after the property initializers declared above it but before categoryList and baseURL
     * are assigned, so doInit must not read either of them.
     */
    init {
        doInit(context)
        this.baseURL = CoreApplication.configuration.environment().getPortalUrl()
        this.categoryList = ArrayList()
    }

    private companion object {
        const val INVALID_POSITION: Int = -1

        /**
         * In UK, the free category has the following IDs
         * Native: free
         * Wrapper: gratis
         */
        private val FREE_CATEGORY_ID_UK: Map<String, List<String>> = hashMapOf(
            "free-native" to listOf("free")
        )
    }
}
