/*
 * Runs the main screen of a shopping-list app: a drawer of lists (groups), the items (notes) of
 * the selected list, a banner ad, and dialogs for adding, renaming, deleting, sorting and sharing.
 * onInit registers back handling, then builds the views and listeners and starts the first loads.
 * reloadGroups and loadNotes each launch an IO coroutine that reads the database into the groups
 * and notes fields, keeps cloned snapshots for change detection, passes the lists to the view
 * model, and then refreshes the adapters and header on the main thread. Drag callbacks reorder
 * those same fields in place, and the new order is written back when the drag ends. Most handlers
 * follow a database write with reloadGroups and reloadNotes, and each of those calls starts its
 * own coroutine.
 */
package com.meldatro.apps.shoppinglist.ui.main.main

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.view.GravityCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.meldatro.apps.shoppinglist.R
import com.meldatro.apps.shoppinglist.room.database.DatabaseManager
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import com.afollestad.materialdialogs.list.getRecyclerView
import base.BaseFragment
import base.BaseViewHolder
import common.utils.AppUtils
import constants.Keys
import custom.GroupInputView
import app.binding.FragmentMainBaseBinding
import decoration.DividerItemDecoration
import emptydata.EmptyData
import extensions.moveToPosition
import listener.OnStartDragListener
import listener.SwipeListener
import main.GroupAdapter
import main.MainViewModel
import main.NoteAdapter
import entity.GroupInfo
import entity.NoteInfo
import touch.ItemCallback
import java.util.Collections
import androidx.sqlite.db.SimpleSQLiteQuery

/**
 * Implements BaseFragment.Callback; its only override here is onAdvanceRequested, which scrolls
 * the item list back to the top.
 */
class MainFragment : BaseFragment<FragmentMainBaseBinding, MainViewModel>(layoutResId = R.layout.fragment_main, MainViewModel::class), BaseFragment.Callback {

    /**
     * Both adapters are built lazily on first access with the view model and a Glide request
     * manager bound to this fragment. The same instances are reattached every time
     * setupRecyclerViews runs.
     */
    private val groupAdapter: GroupAdapter by lazy { GroupAdapter(viewModel, Glide.with(this)) }
    private val noteAdapter: NoteAdapter by lazy { NoteAdapter(viewModel, Glide.with(this)) }

    /**
     * These are assigned in setupRecyclerViews. The adapters' drag-start listeners reach them
     * through safe calls, so a drag request that arrives while a helper is null is ignored.
     */
    private var noteItemTouchHelper: ItemTouchHelper? = null
    private var groupItemTouchHelper: ItemTouchHelper? = null

    /**
     * This is the index chosen in the sort dialog. It is persisted under "NOTE_SORT" and passed to
     * getNoteListInfo on every note load. resetOrder sets it to 0 before onSortClick stores the
     * new index.
     */
    private var sortOrder: Int = 0
    /**
     * notes is the working list that swipe and drag change in place. originalNotes is a deep clone
     * taken at load time, and hasNoteChanged compares against it. Both fields are replaced on each
     * load from an IO thread.
     */
    private var notes: MutableList<NoteInfo>? = ArrayList()
    private var originalNotes: MutableList<NoteInfo>? = ArrayList()
    /**
     * These are the group counterparts of notes and originalNotes. They are used the same way by
     * the drawer's drag callbacks and by hasGroupChanged.
     */
    private var groups: MutableList<GroupInfo>? = ArrayList()
    private var originalGroups: MutableList<GroupInfo>? = ArrayList()

    /**
     * Back first closes an open drawer. Otherwise it finishes the activity, and
     * overridePendingTransition(0, 0) suppresses the exit animation.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            Timber.d("isDrawerOpen() : ${isDrawerOpen()}")
            if (isDrawerOpen()) {
                closeDrawer()
            } else {
                activity?.finish()
                activity?.overridePendingTransition(0, 0)
            }
        }
    }

    /**
     * Passing the fragment as lifecycle owner keeps the back callback active only while the
     * fragment is started and removes it when the fragment is destroyed.
     */
    override fun onInit(savedInstanceState: Bundle?) {
        // Throws IllegalStateException right away if the fragment is not attached to an activity.
        requireActivity()
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)

        setupViews()
        setupCallback()
        setupObservers()
        setupListeners()
    }

    private fun setupListeners() {
        // Besides listeners, this sets up the toolbar, the ad, the fragment-result listeners and
        // both recyclers, and it starts the first group and note loads. Zero elevation removes the
        // app bar shadow.
        initToolbar(binding?.appBarLayout)
        binding?.appBarLayout?.elevation = 0f

        setupAdBanner()

        // For this key, only RESULT_OK triggers a reload. Posting with zero delay moves the reload
        // into a later main-loop message instead of running it inside the result dispatch.
        setFragmentResultListener("REQUEST_NOTE_INPUT") { _, bundle ->
            if(bundle.containsKey(Keys.RESULT)) {
                val result = bundle.getInt(Keys.RESULT)
                if(result == Activity.RESULT_OK) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        reloadGroups()
                        loadNotes(sortOrder)
                    }, 0)
                }
            }
        }
        // For this key, both RESULT_CANCELED and RESULT_OK reload the groups and notes. Any other
        // value is only logged.
        setFragmentResultListener("REQUEST_NOTE_VIEWER") { _, bundle ->
            if(bundle.containsKey(Keys.RESULT)) {
                val result = bundle.getInt(Keys.RESULT)
                if(result == Activity.RESULT_CANCELED) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        reloadGroups()
                        loadNotes(sortOrder)
                    }, 0)
                }else if(result == Activity.RESULT_OK) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        reloadGroups()
                        loadNotes(sortOrder)
                    }, 0)
                }
                Timber.d("Activity.RESULT : $result")
            }
        }

        // This handles results the same way as "REQUEST_NOTE_VIEWER": a cancel or OK reloads both
        // lists, and any other value is only logged.
        setFragmentResultListener("REQUEST_NOTE_SEARCH") { _, bundle ->
            if(bundle.containsKey(Keys.RESULT)) {
                val result = bundle.getInt(Keys.RESULT)
                if(result == Activity.RESULT_CANCELED) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        reloadGroups()
                        loadNotes(sortOrder)
                    }, 0)
                }else if(result == Activity.RESULT_OK) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        reloadGroups()
                        loadNotes(sortOrder)
                    }, 0)
                }
                Timber.d("Activity.RESULT : $result")
            }
        }

        // The recyclers get their adapters before the first loads. Those loads fill the adapters
        // asynchronously and notify them on the main thread.
        setupRecyclerViews()
        reloadGroups()

        // Uses sort 0 when nothing is stored under "NOTE_SORT".
        sortOrder = AppUtils.getInt(context, "NOTE_SORT", 0)
        loadNotes(sortOrder)
    }

    private fun setupViews() {
        // The search button is looked up on the root view rather than through a binding field, and
        // it navigates to navigation_search.
        binding?.root?.findViewById<View>(R.id.search_button)?.setOnClickListener { findNavController().navigate(R.id.navigation_search) }
    }

    private fun setupCallback() {
        // Registers this fragment with BaseFragment so that onAdvanceRequested reaches it.
        setCallback(this)
    }

    private fun setupObservers() {
    }

    /**
     * Does nothing while the fragment has no context. Clearing the container first stops repeated
     * calls from stacking ad views. The listener below only logs.
     */
    fun setupAdBanner() {
        context?.let { context ->
            binding?.adContainer?.removeAllViews()

            val adView = AdView(context)
            adView.adListener = object : AdListener() {
                override fun onAdClosed() {
                    super.onAdClosed()
                    Timber.d("onAdClosed")
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    Timber.d("onAdFailedToLoad")
                }

                override fun onAdImpression() {
                    super.onAdImpression()
                    Timber.d("onAdImpression")
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    Timber.d("onAdLoaded")
                }

                override fun onAdClicked() {
                    super.onAdClicked()
                    Timber.d("onAdClicked")
                }

                override fun onAdOpened() {
                    super.onAdOpened()
                    Timber.d("onAdOpened")
                }
            }
            // The size and unit id are set before loadAd. The unit id is looked up by resource
            // name through AppUtils.
            adView.setAdSize(AppUtils.getAdSize(requireActivity()))
            adView.adUnitId = AppUtils.getStringByName(context, "admob_banner_ad_unitId")

            // The ad fills the container's width, wraps its height and is centred in the
            // RelativeLayout container.
            val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            params.addRule(RelativeLayout.CENTER_IN_PARENT)
            binding?.adContainer?.addView(adView, params)

            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)
        }
    }

    /**
     * Closing the drawer on pause means the screen shows it closed when the user comes back.
     */
    override fun onPause() {
        super.onPause()
        if (isDrawerOpen()) {
            closeDrawer()
        }
    }

    // The adapters outlive the view (back from the editor or viewer makes a new one). A
    // KRecyclerView registers its empty-state observer only on an adapter without observers, so
    // the old lists let go of them here, or the new lists' empty-state rows would not follow.
    override fun onDestroyView() {
        binding?.secondaryRecycler?.adapter = null
        binding?.listRecycler?.adapter = null
        super.onDestroyView()
    }

    /**
     * Wires the item list (secondaryRecycler) and the drawer's list of groups (listRecycler) in
     * the same pattern: adapter, vertical layout, a 10dp divider, an empty-state view, swipe and
     * move callbacks that edit notes or groups in place, and an ItemTouchHelper.
     */
    fun setupRecyclerViews() {

        binding?.secondaryRecycler?.let { rv ->
            rv.setAdapter(getNoteAdapter())
            rv.setLayoutManager(LinearLayoutManager(rv.context, LinearLayoutManager.VERTICAL, false))
            rv.clearItemDecorations()

            rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    //현재 리스트 포지션을 가져온다.
                    val position = (rv.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    // The scroll arrow shows once the first visible item is past position 0 and
                    // hides at the top. For example, when item 3 is the first visible one, the
                    // arrow is VISIBLE. NO_POSITION, such as on an empty list, leaves the arrow as
                    // it is.
                    if(position != RecyclerView.NO_POSITION) {
                        if (position == 0) {
                            binding?.scrollArrow?.setVisibleArrow(View.GONE)
                        } else if (position > 0) {
                            binding?.scrollArrow?.setVisibleArrow(View.VISIBLE)
                        }
                    }
                }

            })

            val n = AppUtils.dp(rv.context, 10f)
            val decoration = DividerItemDecoration(LinearLayoutManager.VERTICAL, n)
            // The item list pads the divider with 10dp in all four arguments.
            decoration.setPadding(rv, AppUtils.dp(rv.context, 10f), AppUtils.dp(rv.context, 10f), AppUtils.dp(rv.context, 10f), AppUtils.dp(rv.context, 10f))
            rv.addItemDecoration(decoration)
            // This is the empty-state title and icon that the recycler shows when the item list is
            // empty.
            val emptyData = EmptyData(getString(R.string.empty_recycler_title), R.drawable.ic_empty_data)
            emptyData.setTextColor(R.color.text_color)
            rv.setRecyclerEmptyData(emptyData)
        }

        binding?.swipeRefresh?.setColorSchemeResources(R.color.color_primary)
        // A pull to refresh reloads only the notes, not the groups.
        binding?.swipeRefresh?.setOnRefreshListener { onRefresh() }

        getNoteAdapter().setOnItemSwipeListener(object : SwipeListener() {

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // Removes the swiped item only from this fragment's notes list and does not touch
                // the database. The guards skip NO_POSITION and any index beyond the list.
                val fromPos = viewHolder.bindingAdapterPosition
                if (fromPos != RecyclerView.NO_POSITION) {
                    if (notes?.size!! > fromPos) {
                        notes?.removeAt(fromPos)
                    }
                }
            }

            // Moves the element at from to to through adjacent swaps, so the others keep their
            // relative order. For example, from 1 to 4 swaps (1,2), (2,3), (3,4), and the items at
            // 2 to 4 each shift up one place. From 4 to 1, i runs 4, 3, 2, swapping each with i-1.
            // The count checks skip any swap outside the list.
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                val from = viewHolder.bindingAdapterPosition
                val to = target.bindingAdapterPosition
                val count = notes?.size
                if (from != RecyclerView.NO_POSITION && to != RecyclerView.NO_POSITION) {
                    if (from < to) {
                        for (i in from until to) {
                            if (count!! > i && count > i + 1) {
                                Collections.swap(notes, i, i + 1)
                            }
                        }
                    } else {
                        for (i in from downTo to + 1) {
                            if (count!! > i && count > i - 1) {
                                Collections.swap(notes, i, i - 1)
                            }
                        }
                    }
                }
                return false
            }

            // When a drag or swipe ends (IDLE) and the title sequence differs from originalNotes,
            // every note gets order count - i. For example, three notes get 3, 2 and 1, top first.
            // originalNotes is not refreshed here, so until the next load, later drags compare
            // against the snapshot taken at load time.
            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                Timber.d("onSelectedChanged : $actionState")
                if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                    Timber.d("onSelectedChanged : $actionState")
                    if (hasNoteChanged()) {
                        // 수정에 대한 부분을 셋팅하기.
                        CoroutineScope(Dispatchers.IO).launch {
                            // 위에 있는 항목일수록 큰 순서 값을 저장한다.
                            val count = notes?.size!!
                            for (i in 0 until notes?.size!!) {
                                notes?.get(i)?.order = (count - i).toLong()
                            }
                            // The write runs in a new IO coroutine that is not tied to the
                            // fragment's lifecycle.
                            DatabaseManager.getInstance(context)?.noteDao?.updateNotes(notes!!)
                        }
                    }
                }
            }
        })

        getNoteAdapter().setOnItemClearedListener(object : OnStartDragListener {
            override fun onStartDrag(viewHolder: BaseViewHolder) {
                noteItemTouchHelper?.startDrag(viewHolder)
            }
        })
        // The item ItemTouchHelper is built on ItemCallback around the note adapter. With a null
        // binding, attachToRecyclerView receives null and attaches to nothing.
        noteItemTouchHelper = ItemTouchHelper(ItemCallback(getNoteAdapter()))
        noteItemTouchHelper?.attachToRecyclerView(binding?.secondaryRecycler)

        //--------------------------------------------- 좌측 그룹 관련 설정.
        binding?.listRecycler?.let { rv ->
            rv.setAdapter(getGroupAdapter())
            rv.setLayoutManager(LinearLayoutManager(rv.context, LinearLayoutManager.VERTICAL, false))
            rv.clearItemDecorations()

            rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    //현재 리스트 포지션을 가져온다.
                    (rv.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                }

            })

            val n = AppUtils.dp(rv.context, 10f)
            val decoration = DividerItemDecoration(LinearLayoutManager.VERTICAL, n)
            // For the group list, only the first two padding arguments are 10dp and the last two
            // are 0, unlike the item list.
            decoration.setPadding(rv, AppUtils.dp(rv.context, 10f), AppUtils.dp(rv.context, 10f), 0, 0)
            rv.addItemDecoration(decoration)
            // The group list uses a different empty-state title string from the item list.
            val emptyData = EmptyData(getString(R.string.empty_recycler_title_en), R.drawable.ic_empty_data)
            emptyData.setTextColor(R.color.text_color)
            rv.setRecyclerEmptyData(emptyData)
        }

        getGroupAdapter().setOnItemSwipeListener(object : SwipeListener() {

            // Works like the item swipe: it removes the group only from the in-memory groups list,
            // and only for a valid, in-range position.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                val fromPos = viewHolder.bindingAdapterPosition
                if (fromPos != RecyclerView.NO_POSITION) {
                    if (groups?.size!! > fromPos) {
                        groups?.removeAt(fromPos)
                    }
                }
            }

            // Works like the item move. For example, moving from 3 to 0 swaps (3,2), (2,1), (1,0),
            // so the dragged group lands at index 0.
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                val from = viewHolder.bindingAdapterPosition
                val to = target.bindingAdapterPosition
                val count = groups?.size
                if (from != RecyclerView.NO_POSITION && to != RecyclerView.NO_POSITION) {
                    if (from < to) {
                        for (i in from until to) {
                            if (count!! > i && count > i + 1) {
                                Collections.swap(groups, i, i + 1)
                            }
                        }
                    } else {
                        for (i in from downTo to + 1) {
                            if (count!! > i && count > i - 1) {
                                Collections.swap(groups, i, i - 1)
                            }
                        }
                    }
                }
                return false
            }

            // When a group drag ends with a changed title order, groups get Int orders count - i.
            // For example, four groups become 4, 3, 2, 1, top first. These are stored through
            // updateGroups on a new IO coroutine.
            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                Timber.d("onSelectedChanged : $actionState")
                if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                    Timber.d("onSelectedChanged : $actionState")
                    if (hasGroupChanged()) {
                        // 수정에 대한 부분을 셋팅하기.
                        CoroutineScope(Dispatchers.IO).launch {
                            // 위에 있는 항목일수록 큰 순서 값을 저장한다.
                            val count = groups?.size!!
                            for (i in 0 until groups?.size!!) {
                                groups?.get(i)?.order = count - i
                            }
                            DatabaseManager.getInstance(context)?.groupDao?.updateGroups(groups!!)
                        }
                    }
                }
            }
        })

        getGroupAdapter().setOnItemClearedListener(object : OnStartDragListener {
            override fun onStartDrag(viewHolder: BaseViewHolder) {
                groupItemTouchHelper?.startDrag(viewHolder)
            }
        })
        // This helper is attached to the drawer's list, and the group adapter's drag-start
        // listener reaches it.
        groupItemTouchHelper = ItemTouchHelper(ItemCallback(getGroupAdapter()))
        groupItemTouchHelper?.attachToRecyclerView(binding?.listRecycler)

    }

    /**
     * The spinner is stopped right away. loadNotes clears it again on the main thread once the
     * reload finishes.
     */
    private fun onRefresh() {
        binding?.swipeRefresh?.isRefreshing = false
        loadNotes(sortOrder)
    }

    private fun isDrawerOpen(): Boolean {
        // Returns false when the binding or the drawer is null, because only a true result passes
        // the == true check.
        return ((binding?.drawerLayout?.isDrawerOpen(GravityCompat.START)) == true)
    }

    private fun closeDrawer() {
        binding?.drawerLayout?.closeDrawer(GravityCompat.START)
    }

    /**
     * Only the arguments that are non-null are put into the bundle, so the viewer may receive
     * neither a note nor a group.
     */
    fun navigateToNoteViewer(note: NoteInfo? = null, group: GroupInfo? = null) {
        val args = Bundle()
        note?.let { args.putParcelable(Keys.NOTE, it)}
        group?.let { args.putParcelable(Keys.GROUP, it) }

        findNavController().navigate(R.id.navigation_note_viewer, args)
    }

    fun navigateToNoteAdd() {
        val args = Bundle()

        findNavController().navigate(R.id.navigation_note_add, args)
    }

    fun navigateToNoteEdit(note: NoteInfo?) {
        val args = Bundle().apply {
            // Unlike navigateToNoteViewer, this puts the note even when it is null.
            putParcelable(Keys.NOTE, note)
        }
        findNavController().navigate(R.id.navigation_note_edit, args)
    }

    /**
     * Opens a bottom sheet with a GroupInputView. On OK, the new list is inserted on IO and the
     * groups are reloaded. The parameter is not read.
     */
    fun showAddItemDialog(view: View?) {
        context?.let { context ->
            val inputView = GroupInputView(context)
            MaterialDialog(context, BottomSheet(LayoutMode.WRAP_CONTENT)).show {
                title(R.string.item_add_dialog_title)
                customView(view = inputView, scrollable = true, horizontalPadding = true)
                positiveButton(android.R.string.ok) { dialog ->
                    CoroutineScope(Dispatchers.IO).launch {
                        val groupInfo = inputView.groupInfo
                        Timber.d("groupInfo : $groupInfo")
                        // 첫 그룹은 바로 선택 상태로 만든다.
                        if (groups?.size == 0) {
                            groupInfo.selected = 1
                        }
                        val id: Long? = DatabaseManager.getInstance(dialog.context)?.groupDao?.insertGroup(groupInfo)
                        Timber.d("id : $id")
                        // A null id also passes this check, because null != 0L. For example, with
                        // no DAO the insert yields null and reloadGroups still runs.
                        if (id != 0L) {
                            reloadGroups()
                        }
                    }
                }
                negativeButton(android.R.string.cancel) {

                }
                // The keyboard is requested as the sheet opens. The !! throws if the input view
                // has no binding.
                AppUtils.showKeyboard(context, inputView.binding?.editText!!)
            }
        }
    }

    fun onAddClick(view: View?) {
        // The selected id is queried on the calling thread. It is null when no list is selected,
        // or when the database instance or DAO is null.
        val selectedGroup: Long? = DatabaseManager.getInstance(context)?.groupDao?.selectedGroupId

        // With no selected list, the drawer opens and the new-list dialog appears, because an item
        // needs a list. Otherwise the editor for a new item opens.
        if(selectedGroup == null){
            // 그룹이 하나도 없는 상태.
            binding?.drawerLayout?.openDrawer(GravityCompat.START)
            showAddItemDialog(binding?.addButton)
        }else{
            navigateToNoteAdd()
        }
    }

    fun onDeleteNotesClick(view: View) {
        context?.let { context ->
            MaterialDialog(context).show {
                message(R.string.confirm_delete_item)
                cancelable(true)
                positiveButton(android.R.string.ok) {
                    CoroutineScope(Dispatchers.IO).launch {
                        // After deleteNotes, loadNotes and reloadGroups each launch their own
                        // coroutine. The notes and the lists' counts therefore refresh
                        // independently of each other.
                        DatabaseManager.getInstance(it.context)?.noteDao?.deleteNotes()
                        loadNotes(sortOrder)
                        reloadGroups()
                    }
                }
                negativeButton(android.R.string.cancel)
            }
        }
    }

    fun onDeleteGroupClick(view: View) {
        context?.let { context ->
            MaterialDialog(context).show {
                message(R.string.confirm_delete_item)
                cancelable(true)
                positiveButton(android.R.string.ok) {
                    CoroutineScope(Dispatchers.IO).launch {
                        // The selected list is deleted first, then selectFirstGroup runs on the
                        // same coroutine. The reloads that follow therefore read the new
                        // selection.
                        DatabaseManager.getInstance(it.context)?.groupDao?.deleteSelectedGroup()
                        selectFirstGroup(it.context)
                        reloadGroups()
                        reloadNotes()
                    }
                }
                negativeButton(android.R.string.cancel)
            }
        }
    }

    fun onCloseDrawerClick(view: View) {
        // This opens the start drawer. onNavButtonClick routes here.
        binding?.drawerLayout?.openDrawer(GravityCompat.START)
    }

    fun onNewNoteClick(view: View) {
        navigateToNoteAdd()
    }

    fun onSettingClick(view: View) {
        (getBaseActivity() as MainActivity).onClickSetting(view)
    }

    fun onShareNotesClick(view: View) {
        // Builds one line per in-memory note, in list order: "[O]  title" when checked == 1, "[ ]
        // title" otherwise. For example, Milk checked and Eggs unchecked give "[O]  Milk\n[ ]
        // Eggs\n".
        val buffer = StringBuffer()
        for (i in 0 until notes?.size!!) {
            val data: NoteInfo? = notes?.get(i)
            buffer.append("[")
            if (data?.checked == 1) {
                buffer.append("O")
            } else {
                buffer.append(" ")
            }
            buffer.append("]")
            buffer.append("  ")
            buffer.append(data?.title)
            buffer.append("\n")
        }

        context?.let {
            // The selected group is read synchronously on the calling thread. Its title heads the
            // text, and a blank line separates it from the items only when there are any.
            val group: GroupInfo? = DatabaseManager.getInstance(context)?.groupDao?.selectedGroup
            val title:String? = group?.title

            val content = buffer.toString()
            val contents = StringBuffer(title)
            if (!TextUtils.isEmpty(content)) {
                contents.append("\n\n")
                contents.append(content)
            }
            AppUtils.share(it, getString(R.string.share_title), contents.toString())
        }
    }

    fun onSortClick(view: View) {
        context?.let { context ->
            MaterialDialog(context).show {
                title(R.string.item_order_dialog_title)
                // The dialog starts on the current sort. When a choice is picked, the new index is
                // stored, persisted and loaded on IO.
                listItemsSingleChoice(res = R.array.item_order_items, initialSelection = sortOrder) { dialog, index, text ->
                    Timber.d("index : %d, text : %s", index, text)
                    CoroutineScope(Dispatchers.IO).launch {
                        // resetOrder sets every note's order to 0 on the same IO coroutine before
                        // the new sort is stored, so a manual drag order does not carry into the
                        // chosen sort.
                        resetOrder()
                        sortOrder = index
                        AppUtils.putInt(dialog.context, "NOTE_SORT", index)
                        loadNotes(index)
                    }
                }
                positiveButton(android.R.string.ok) { dialog ->
                }
                negativeButton(android.R.string.cancel)
                // Scrolls the dialog's list so that the current choice is visible when there are
                // many options.
                getRecyclerView().scrollToPosition(sortOrder)
            }
        }
    }

    /**
     * Sets sortOrder to 0 and every in-memory note's order to 0, then writes them back. For
     * example, three notes with orders 3, 2 and 1 all become 0. It runs on the caller's thread,
     * which is IO when called from onSortClick.
     */
    private fun resetOrder() {
        sortOrder = 0
        run { // on the caller's IO coroutine, so the reload after it reads the reset orders
            for (i in 0 until notes?.size!!) {
                notes?.get(i)?.order = 0L
            }
            DatabaseManager.getInstance(context)?.noteDao?.updateNotes(notes!!)
        }
    }

    /**
     * Scrolls the item list through the moveToPosition extension. onAdvanceRequested uses it with
     * 0.
     */
    fun scrollToPosition(position: Int) {
        binding?.secondaryRecycler?.moveToPosition(position)
    }

    /**
     * Marks exactly the groups whose id equals group's id as selected and all others as
     * unselected. With a null group, only groups with a null id match. The update runs on the
     * calling thread before the reloads.
     */
    fun selectGroup(group: GroupInfo?) {
        for (i in 0 until groups?.size!!) {
            val id: Long? = groups?.get(i)?.id
            val isSelected = if (group?.id == id) 1 else 0
            groups?.get(i)?.selected = isSelected
        }

        DatabaseManager.getInstance(context)?.groupDao?.updateGroups(groups!!)

        reloadGroups()
        // The drawer closes after the selection is written, and the notes reload for the newly
        // selected list.
        closeDrawer()
        reloadNotes()
    }

    /**
     * After a deletion, this selects the first remaining list, which in turn writes the selection
     * and reloads. With no lists left, it only refreshes the header.
     */
    fun updateGroupInfo() {
        if (groups?.size!! > 0) {
            selectGroup(groups?.get(0))
        } else {
            updateProgress()
        }
    }

    /**
     * With no groups, the header is hidden and countText shows the settings title. Otherwise the
     * selected group is read synchronously. For example, 2 checked of 5 shows "2/5", with max 5
     * and progress 2. The !! throws if no group is selected.
     */
    fun updateProgress() {
        if(groups?.size == 0) {
            binding?.countText?.text = getString(R.string.nav_settings_title)
            binding?.headerLayout?.visibility = View.GONE
        }else{
            val group: GroupInfo? = DatabaseManager.getInstance(context)?.groupDao?.selectedGroup

            binding?.countText?.text = group?.title

            binding?.headerLayout?.visibility = View.VISIBLE

            val result = StringBuffer().append(group?.checkedCount).append("/").append(group?.totalCount)
            binding?.titleText?.text = result.toString()

            binding?.progressBar?.max = group?.totalCount!!
            binding?.progressBar?.progress = group?.checkedCount!!

            // Both tints use the group's color string. Color.parseColor throws
            // IllegalArgumentException for a string it cannot parse.
            binding?.progressBar?.progressTintList = ColorStateList.valueOf(Color.parseColor(group?.color))
            binding?.progressBar?.progressBackgroundTintList = ColorStateList.valueOf(Color.parseColor(group?.color))
        }
    }

    override fun onAdvanceRequested() {
        // Handles the BaseFragment callback by scrolling the item list to its top.
        scrollToPosition(0)
    }

    fun updateGroupButtons() {
        // A null list also enables the button, because null != 0.
        binding?.groupEditButton?.isEnabled = groups?.size != 0
    }

    fun updateNoteButtons() {
        // The delete and share buttons are enabled unless the loaded item list is empty. A null
        // list enables them as well.
        binding?.deleteButton?.isEnabled = notes?.size != 0
        binding?.menuButton?.isEnabled = notes?.size != 0
    }

    /**
     * The check only looks deeper when the lists are unequal and there are more than one group. It
     * then compares the title sequences in order. For example, original [A, B, C] and now [B, A,
     * C] gives true. A reorder that keeps the same title sequence, such as swapping two lists with
     * the same title, gives false.
     */
    fun hasGroupChanged(): Boolean {
        var isEdited = false

        if (originalGroups != groups) {
            if (groups?.size!! > 1) {
                val original = originalGroups?.map { item -> item.title }?.toList() as ArrayList<String>
                val back = groups?.map { item -> item.title }?.toList() as ArrayList<String>

                isEdited = !(original.toTypedArray().contentEquals(back.toTypedArray()))
            }
        }

        Timber.d("check count : $isEdited")
        return isEdited
    }

    /**
     * This is the item counterpart of hasGroupChanged. A single item never counts as changed, and
     * only a different sequence of titles does.
     */
    fun hasNoteChanged(): Boolean {
        var isEdited = false

        if (originalNotes != notes) {
            if (notes?.size!! > 1) {
                val original = originalNotes?.map { item -> item.title }?.toList() as ArrayList<String>
                val back = notes?.map { item -> item.title }?.toList() as ArrayList<String>

                isEdited = !(original.toTypedArray().contentEquals(back.toTypedArray()))
            }
        }

        Timber.d("check count : $isEdited")
        return isEdited
    }

    /**
     * This hook is called on the main thread after every note load and currently does nothing.
     */
    private fun onNotesLoaded() {
    }

    /**
     * Public entry point for a group reload.
     */
    fun refreshGroups() {
        reloadGroups()
    }

    /**
     * Reloads the notes with the stored sort order.
     */
    fun reloadNotes() {
        loadNotes(sortOrder)
    }

    /**
     * Each call launches a separate coroutine with no lifecycle scope. When calls overlap, the one
     * that finishes last leaves its lists in the fields. The fields are written on IO and then
     * read on the main thread.
     */
    private fun reloadGroups() {
        CoroutineScope(Dispatchers.IO).launch {
            groups = DatabaseManager.getInstance(context)?.groupDao?.getAllGroups() as MutableList<GroupInfo>?
            originalGroups = groups?.map { group -> group.clone() }?.toMutableList()

            // The adapter's current items and the new list are handed to the view model on the IO
            // thread, before the adapter is notified on the main thread.
            viewModel.submitGroups(getGroupAdapter().items, groups)
            withContext(Dispatchers.Main) {
                binding?.groupEditButton?.isEnabled = groups?.size != 0
                getGroupAdapter().setLoaded(true)
                getGroupAdapter().notifyDataSetChanged()
                // updateProgress runs here on the main thread, and it queries the selected group
                // from the database there.
                updateProgress()
            }
        }
    }

    /**
     * The parameter shadows the sortOrder field, so callers decide which sort getNoteListInfo
     * receives.
     */
    private fun loadNotes(sortOrder: Int) {
        CoroutineScope(Dispatchers.IO).launch {
            notes = DatabaseManager.getInstance(context)?.noteDao?.getNoteListInfo(sortOrder) as MutableList<NoteInfo>?
            originalNotes = notes?.map { note -> note.clone() }?.toMutableList()

            viewModel.submitNotes(getNoteAdapter().items, notes)
            withContext(Dispatchers.Main) {
                updateNoteButtons()
                // Every finished load also clears the pull-to-refresh spinner.
                binding?.swipeRefresh?.isRefreshing = false
                getNoteAdapter().setLoaded(true)
                getNoteAdapter().notifyDataSetChanged()
                onNotesLoaded()
            }
        }
    }

    // The lazy property of the same name already has a JVM getter by this name.
    @JvmName("groupAdapterOf")
    private fun getGroupAdapter(): GroupAdapter {
        return groupAdapter
    }

    // The lazy property of the same name already has a JVM getter by this name.
    @JvmName("noteAdapterOf")
    private fun getNoteAdapter(): NoteAdapter {
        return noteAdapter
    }

    // Click routes of MainFragmentBinding (fragment_main); each hands over to the handler that
    // plays that view's role.

    /** Toolbar navigation button: opens the lists drawer. */
    fun onNavButtonClick(view: View) = onCloseDrawerClick(view)

    /** Toolbar settings button. */
    fun onFilterButtonClick(view: View) = onSettingClick(view)

    /**
     * Opens the sort dialog.
     */
    fun onSortButtonClick(view: View) = onSortClick(view)

    /** The item action row itself: a new item in the editor. */
    fun onContentLayoutClick(view: View) = onNewNoteClick(view)

    /** "New list" button. */
    fun onConfirmButtonClick(view: View) = showAddItemDialog(view)

    /** Deletes the items of the selected list. */
    fun onDeleteButtonClick(view: View) = onDeleteNotesClick(view)

    /**
     * Opens the editor, or the drawer and the new-list dialog when no list is selected.
     */
    fun onAddButtonClick(view: View) = onAddClick(view)

    /** Delete-list row (the group edit button): deletes the selected list with its items. */
    fun onBottomBarClick(view: View) = onDeleteGroupClick(view)

    /** Shares the selected list's items. */
    fun onMenuButtonClick(view: View) = onShareNotesClick(view)

    /** A row's info button: shows the note in the viewer. */
    fun showNoteDetail(note: NoteInfo?) {
        navigateToNoteViewer(note)
    }

    /** A row changed or deleted a note: reload the items and the lists' counts. */
    fun onNotesChanged() {
        // Groups reload before notes are requested, but both run asynchronously, so either can
        // finish first.
        reloadGroups()
        reloadNotes()
    }

    /** Opens the editor for a new note pre-filled from [newNote] (text shared into the app). */
    fun navigateToNoteAdd(newNote: NoteInfo?) {
        val args = Bundle()
        // Unlike navigateToNoteEdit, this passes the note under Keys.GROUP.
        newNote?.let { args.putParcelable(Keys.GROUP, it) }

        findNavController().navigate(R.id.navigation_note_add, args)
    }

    /** After the selected list is deleted, the first remaining list (if any) becomes selected. */
    private fun selectFirstGroup(context: android.content.Context) {
        // Returns silently when there is no database or DAO. It acts only when no list is
        // selected, and it marks the first list from getAllGroups as selected. It runs on the
        // caller's thread.
        val groupDao = DatabaseManager.getInstance(context)?.groupDao ?: return
        if (groupDao.selectedGroupId == null) {
            groupDao.getAllGroups().firstOrNull()?.let { first ->
                first.selected = 1
                groupDao.updateGroup(first)
            }
        }
    }

    // The list rows of the drawer (ListItemHandler) call these for their own list.

    /** A list row was tapped: it becomes the selected list. */
    fun onGroupItemClick(group: GroupInfo) {
        selectGroup(group)
    }

    /** Renames the row's list. */
    fun onGroupEditClick(group: GroupInfo) {
        // The input view is pre-filled with the row's list, and the dialog reuses the add-dialog
        // title.
        context?.let { context ->
            val inputView = GroupInputView(context)
            inputView.setGroup(group)
            MaterialDialog(context, BottomSheet(LayoutMode.WRAP_CONTENT)).show {
                title(R.string.item_add_dialog_title)
                customView(view = inputView, scrollable = true, horizontalPadding = true)
                positiveButton(android.R.string.ok) { dialog ->
                    val edited = inputView.groupInfo
                    CoroutineScope(Dispatchers.IO).launch {
                        DatabaseManager.getInstance(dialog.context)?.groupDao?.updateGroup(edited)
                        reloadGroups()
                    }
                }
                negativeButton(android.R.string.cancel)
            }
        }
    }

    /** Asks, then deletes the row's list with its items; the first remaining list is selected. */
    fun onGroupDeleteClick(group: GroupInfo) {
        context?.let { context ->
            MaterialDialog(context).show {
                message(R.string.confirm_delete_item)
                cancelable(true)
                positiveButton(android.R.string.ok) {
                    CoroutineScope(Dispatchers.IO).launch {
                        // Deletes the list and rereads the groups on the same coroutine, then
                        // switches to the main thread.
                        val groupDao = DatabaseManager.getInstance(it.context)?.groupDao
                        groupDao?.deleteGroup(group)
                        groups = groupDao?.getAllGroups() as MutableList<GroupInfo>?
                        originalGroups = groups?.map { g -> g.clone() }?.toMutableList()
                        withContext(Dispatchers.Main) {
                            // With no lists left, both lists are reloaded. updateGroupInfo then
                            // either selects the first remaining list, which writes and reloads,
                            // or just refreshes the header. For example, deleting one of three
                            // lists leaves two, and the first of them becomes selected.
                            if (groups?.size == 0) {
                                reloadGroups()
                                reloadNotes()
                            }
                            updateGroupInfo()
                        }
                    }
                }
                negativeButton(android.R.string.cancel)
            }
        }
    }

    /** Shares the row's list as text: its title, a blank line, then "[O]  item" / "[ ]  item" lines. */
    fun onGroupShareClick(group: GroupInfo) {
        // Returns when detached. The query runs on IO and reads title as column 0 and checked as
        // column 1 for the row's list. The rows are ordered by favorite, then sort, then
        // create_at, all descending. use closes the cursor.
        val context = context ?: return
        CoroutineScope(Dispatchers.IO).launch {
            val db = DatabaseManager.getInstance(context)
            val buffer = StringBuffer()
            db?.query(SimpleSQLiteQuery("select title, checked from note_info where group_id = ? order by favorite desc, sort desc, create_at desc", arrayOf<Any?>(group.id)))?.use { cursor ->
                while (cursor.moveToNext()) {
                    buffer.append("[").append(if (cursor.getInt(1) == 1) "O" else " ").append("]")
                    buffer.append("  ").append(cursor.getString(0)).append("\n")
                }
            }
            // A null title becomes an empty string. The blank line and the items are appended only
            // when at least one item line was written. The share itself runs on the main thread.
            val contents = StringBuffer(group.title ?: "")
            if (buffer.isNotEmpty()) {
                contents.append("\n\n")
                contents.append(buffer)
            }
            withContext(Dispatchers.Main) {
                AppUtils.share(context, getString(R.string.share_title), contents.toString())
            }
        }
    }

}
