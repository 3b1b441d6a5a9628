/*
 * Displays a note in a RecyclerView and offers sharing, deleting, editing and copying of it. The
 * adapter's items are filled through NoteViewerViewModel from the current note. The note arrives
 * as a Parcelable argument in onInit and is replaced when the editor returns a result under
 * REQUEST_NOTE_INPUT; each change reaches the list through refreshList. Leaving reports back under
 * REQUEST_NOTE_VIEWER: a back press sends result code 0, and a confirmed delete sends RESULT_OK
 * after the database call. resultCode links those two paths, and setupViews adds a banner ad to
 * rootLayout.
 */
package com.meldatro.apps.shoppinglist.ui.main.note

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.meldatro.apps.shoppinglist.R
import com.meldatro.apps.shoppinglist.room.database.DatabaseManager
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import common.utils.AppUtils
import constants.Keys as NoteKeys
import app.binding.NoteViewerBinding
import decoration.SpacingDecoration
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import entity.NoteInfo
import timber.log.Timber
import viewer.NoteViewerViewModel
import viewer.NoteViewerAdapter
import app.viewholder.NoteCardHolder

class NoteViewerFragment : BaseFragment<NoteViewerBinding, NoteViewerViewModel>(R.layout.fragment_note_viewer, NoteViewerViewModel::class) {

    /**
     * Current note; null until an argument or an editor result supplies it. Read by refreshList,
     * both share actions, copy and delete.
     */
    var note: NoteInfo? = null
    /**
     * 0 while the viewer is open. saveNote sets it to 1, after which handleOnBackPressed neither
     * sends a result nor pops.
     */
    var resultCode: Int = 0

    /**
     * Registered enabled, so it receives back presses while the fragment is active. When
     * resultCode is not 0, the press is consumed and nothing happens.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            Timber.d("onBackPressedCallback")

            if (resultCode == 0) {

                val resultBundle = Bundle().apply {
                    putInt(NoteKeys.resultCodeKey(), 0)
                }

                // The caller gets 0 here, unlike Activity.RESULT_OK (-1) from saveNote, so it can
                // tell a plain exit from a delete.
                setFragmentResult("REQUEST_NOTE_VIEWER", resultBundle)

                findNavController().popBackStack()

            }

        }
    }

    /**
     * Built on first use, in setupRecyclerView. Glide.with(this) ties image requests to this
     * fragment's lifecycle.
     */
    private val adapter: NoteViewerAdapter by lazy {
        NoteViewerAdapter(viewModel, Glide.with(this@NoteViewerFragment))
    }


    override fun onInit(savedInstanceState: Bundle?) {
        // With this fragment as the lifecycle owner, the callback is removed when the fragment is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)

        arguments?.apply {

            // API 33 and later use the typed getParcelable; older versions cast the untyped value.
            // A missing key, or a value of another type, leaves note null.
            note = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelable(NoteKeys.noteKey(), NoteInfo::class.java)
            } else {
                @Suppress("DEPRECATION")
                getParcelable<Parcelable>(NoteKeys.noteKey()) as? NoteInfo
            }
        }

        setupArgs()
        setupFlags()
        setupBinding()
        setupViews()

    }

    private fun setupArgs() {}

    private fun setupFlags() {}

    private fun setupBinding() {}

    // Waits for the list to be laid out before capturing the note card
    private fun scheduleShare() {
        binding?.emptyLayout?.post {
            shareNoteWithImage()
        }
    }


    private fun shareNoteWithImage() {

        // The card is expected at adapter position 1; if that holder isn't bound or isn't a
        // NoteCardHolder, there is no card to capture and nothing is shared.
        val cardView = (binding?.recyclerView?.findViewHolderForAdapterPosition(1) as? NoteCardHolder)?.itemBinding()?.cardView ?: return
        val bitmap = AppUtils.captureView(cardView)

        val title = note?.title
        val content = note?.content

        // Share text is the title, then a blank line and the content, but only if the content is
        // non-empty. For example, "Milk" and "2L" give "Milk\n\n2L", and empty content gives just
        // "Milk".
        val noteData = StringBuffer(title)

        if (!TextUtils.isEmpty(content)) {
            noteData.append("\n\n")
            noteData.append(content)
        }

        // The captured bitmap and the text are shared together under the share-note title.
        AppUtils.shareImage(context, bitmap, getString(R.string.title_share_note), noteData.toString())
    }

    private fun addAdBanner() {

        // Without a context no banner is made. rootLayout is cleared first, so a second call
        // replaces the banner rather than adding another.
        context?.let { mContext ->

            binding?.rootLayout?.removeAllViews()

            val adView = AdView(mContext)
            adView.apply {
                adListener = BannerAdListener()
                // The size is derived from the activity; requireActivity throws if the fragment is
                // not attached.
                setAdSize(AppUtils.getAdSize(requireActivity()))
                adUnitId = AppUtils.getMetaData(mContext, "admob_banner_ad_unitId")
            }

            val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            params.addRule(RelativeLayout.CENTER_IN_PARENT)

            // The banner is added full width, content height and centered, and only then is the ad
            // request sent.
            binding?.rootLayout?.addView(adView, params)

            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)
        }
    }

    private fun setupViews() {

        setupToolbar(binding?.toolbar, binding?.titleText)
        binding?.toolbar?.elevation = 0f

        addAdBanner()

        // The editor opened by navigateToEditor answers here. Only a bundle with RESULT_OK under
        // the result-code key is handled, and without a note key the current note and list stay as
        // they are.
        setFragmentResultListener("REQUEST_NOTE_INPUT") { _, bundle ->
            if (bundle.containsKey(NoteKeys.resultCodeKey()) && bundle.getInt(NoteKeys.resultCodeKey()) == Activity.RESULT_OK) {

                // A zero delay still runs the update as a later main-thread message, after this
                // result callback has returned.
                Handler(Looper.getMainLooper()).postDelayed({

                    if (bundle.containsKey(NoteKeys.noteKey())) {
                        note = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            bundle.getParcelable(NoteKeys.noteKey(), NoteInfo::class.java)
                        } else {
                            @Suppress("DEPRECATION")
                            bundle.getParcelable<Parcelable>(NoteKeys.noteKey()) as? NoteInfo
                        }

                        refreshList()
                    }

                }, 0L)
            }
        }

        // The adapter and layout manager are set before the first refreshList fills the list.
        setupRecyclerView()

        refreshList()
    }

    private fun setupRecyclerView() {

        binding?.recyclerView?.apply {

            adapter = this@NoteViewerFragment.adapter
            // ScrollListener casts the layout manager to LinearLayoutManager, so it must be set
            // before that listener is added.
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            stopScroll()

            addOnScrollListener(ScrollListener(this, this@NoteViewerFragment))

            // The spacing and all four margin values are 16dp converted to pixels for this device.
            val decoration = SpacingDecoration(1, AppUtils.dpToPx(context, 16f))
            decoration.setMargins(this, AppUtils.dpToPx(context, 16f), AppUtils.dpToPx(context, 16f), AppUtils.dpToPx(context, 16f), AppUtils.dpToPx(context, 16f))
            addItemDecoration(decoration)
        }

        binding?.refreshLayout?.setColorSchemeResources(R.color.colorSecondary)
        binding?.refreshLayout?.setOnRefreshListener {
            onSwipeRefresh()
        }
    }


    private fun onSwipeRefresh() {

        // The indicator is cleared before refreshList runs; the refresh does not wait on it.
        binding?.refreshLayout?.isRefreshing = false

        refreshList()

    }

    /**
     * A null note sends an empty bundle, so the editor opens with no note. Its result comes back
     * through the REQUEST_NOTE_INPUT listener in setupViews.
     */
    fun navigateToEditor(noteToEdit: NoteInfo?) {
        val bundle = Bundle()
        if (noteToEdit != null) {
            bundle.putParcelable(NoteKeys.noteKey(), noteToEdit)
        }
        findNavController().navigate(R.id.action_to_note_input, bundle)
    }

    fun shareNoteText() {
        context?.let {

            val title = note?.title
            val content = note?.content

            val noteData = StringBuffer(title)

            if (!TextUtils.isEmpty(content)) {
                noteData.append("\n\n")
                noteData.append(content)
            }

            AppUtils.shareText(it, getString(R.string.title_share_note), noteData.toString())
        }
    }

//    Adapter 새로고침
    fun refreshList() {
        // Passes the adapter's own item list and the current note to the view model, then redraws
        // every row, since no finer change is reported.
        viewModel.updateItems(adapter.items, note)
        adapter.notifyDataSetChanged()
    }

    /**
     * Deletes the current note from the database, sets resultCode to 1, sends RESULT_OK under
     * REQUEST_NOTE_VIEWER and pops. If there is no context, nothing runs.
     */
    fun saveNote() {
        // The DAO call runs on IO, then the result and navigation switch to Main, which fragment
        // APIs require; the fragment's scope drops that step once the fragment is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {

            context?.let {
                val noteDao = DatabaseManager.getInstance(it)?.getNoteDao()
                noteDao?.deleteNote(note!!)

                withContext(Dispatchers.Main) {
                    resultCode = 1

                    val resultBundle = Bundle().apply {
                        putInt(NoteKeys.resultCodeKey(), Activity.RESULT_OK)
                    }

                    setFragmentResult("REQUEST_NOTE_VIEWER", resultBundle)

                    findNavController().popBackStack()
                }
            }
        }
    }

    fun handleClick(view: View) {

        // The clicked view is matched by equality against the bound views; with no binding nothing
        // matches and the click is ignored.
        when (view) {
            binding?.addButton -> {

                context?.let { mContext ->
                    val dialog = MaterialDialog(mContext)
                    dialog.title(res = R.string.title_share_note)
                    // The chosen index picks text or image sharing; image sharing waits for layout
                    // through scheduleShare.
                    dialog.listItems(res = R.array.share_items) { _, index, text ->
                        Timber.d("index : %d, text : %s", index, text)

                        when (index) {

                            0 -> { //                                            공유 텍스트로
                                shareNoteText()
                            }

                            1 -> { //                                            공유 이미지로
                                scheduleShare()
                            }

                            else -> {}
                        }
                    }
                    dialog.show()
                }
            }

            // Asks for delete confirmation; only the OK button calls saveNote, which removes the
            // note.
            binding?.editButton -> {

                context?.let {

                    val dialog = MaterialDialog(it)
                    dialog.message(res = R.string.message_confirm_delete)
                    dialog.positiveButton(res = android.R.string.ok) {
                        saveNote()
                    }
                    dialog.negativeButton(res = android.R.string.cancel)
                    dialog.show()
                }
            }

            // Opens the editor with the current note.
            binding?.shareButton -> {
                navigateToEditor(note)
            }

            binding?.backButton -> { //                     복사

                // Copies only the note content, not its title, then shows the success toast.
                val content = note?.content
                AppUtils.copyToClipboard(context, content)
                AppUtils.showToast(context, getString(R.string.message_clipboard_copied_to_clipboard_success))
            }

            else -> {}
        }
    }

}
