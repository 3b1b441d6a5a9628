/*
 * Shows a note editor that either edits a NoteInfo passed in the arguments or creates a new note
 * in the currently selected group, then posts a fragment result under "REQUEST_NOTE_INPUT" and
 * navigates up. onInit reads the arguments, then setupViews applies the stored colors, font and
 * size, wires focus and scroll listeners, starts loading an interstitial ad and builds a repeat
 * counter for the size buttons. The color, underline, font and size fields are shared state: the
 * option dialogs and size buttons change both them and the views, and saveNote copies them into
 * the row on an IO coroutine before returning to the main thread to post the result. saveState
 * stays 0 until a save completes, and only while it is 0 does the back callback ask before
 * leaving.
 */
package com.meldatro.apps.shoppinglist.ui.main.note

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Selection
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import base.BaseFragment
import app.binding.NoteInputBindingBase
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.color.colorChooser
import com.afollestad.materialdialogs.customview.customView
import com.meldatro.apps.shoppinglist.R
import com.meldatro.apps.shoppinglist.data.FontData
import com.meldatro.apps.shoppinglist.room.database.DatabaseManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import common.utils.AppUtils
import common.utils.BindingUtils
import counter.RepeatCounter
import constants.Keys as NoteArgs
import app.notes.data.NoteDao
import entity.NoteInfo
import font.picker.FontPickerView as FontListView
import java.util.Date
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger
import viewmodel.NoteInputViewModel

/**
 * Implements RepeatCounter.Listener so that held size buttons call onIncrement and onDecrement
 * repeatedly.
 */
class NoteInputFragment :
    BaseFragment<NoteInputBindingBase, NoteInputViewModel>(
        R.layout.fragment_note_input,
        NoteInputViewModel::class
    ),
    RepeatCounter.Listener {

    /**
     * Set only when the arguments carry a note to edit; non-null switches saveNote from inserting
     * to updating.
     */
    private var noteInfo: NoteInfo? = null
    /**
     * Holds the value that gets saved. 0 stands for the theme default: applyNoteInfo swaps 0 for
     * R.color.text_color when displaying, and the "default" dialog button stores 0 again.
     */
    private var textColor: Int = 0
    private var backgroundColor: Int = 0
    private var underlineColor: Int = 0
    /**
     * Name passed to BindingUtils.setFont and saved with the note; the same default is used when a
     * stored row has none.
     */
    private var fontName: String? = "system_regular"
    /**
     * Size in sp, applied to both edit fields and saved with the note.
     */
    private var fontSize = 16f
    /**
     * Bounds for both the manual size steps and the repeat counter, which receives them as Long
     * (16 to 50).
     */
    private val maxFontSize = 50f
    private val minFontSize = 16f
    /**
     * Stays null until a load succeeds and is replaced on each reload, so a save before loading
     * finishes shows no ad.
     */
    private var interstitialAd: InterstitialAd? = null

    // 저장이 끝나면 1
    private var saveState = 0

    /**
     * Enabled from creation and registered in onInit. While nothing has been saved it shows a
     * three-way dialog: exit without saving, cancel and stay, or save.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            AppLogger.log("onBackPressedCallback")
            if (saveState == 0) {
                context?.run {
                    MaterialDialog(this).show {
                        message(R.string.message_input_exit)
                        positiveButton(R.string.button_exit) {
                            returnWithResult()
                        }
                        negativeButton(android.R.string.cancel)
                        neutralButton(R.string.button_save) {
                            // A save needs a non-empty contentEdit (saveNote returns early
                            // otherwise), so an empty note just exits with a cancelled result.
                            if (!TextUtils.isEmpty(binding?.contentEdit?.text.toString())) {
                                saveNote(binding?.moreButton!!)
                            } else {
                                returnWithResult()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Keeps the soft keyboard from staying up while the screen is paused or left.
        AppUtils.hideKeyboard(activity)
    }

    override fun onInit(savedInstanceState: Bundle?) {
        // Passing the fragment as lifecycle owner ties the callback to the fragment's lifecycle
        // rather than the activity's.
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        //noteInfo 설정
        arguments?.run {
            // Editing mode: the note whose fields applyNoteInfo displays later in setupViews and
            // saveNote updates.
            if (containsKey(NoteArgs.noteInfoKey())) {
                val key = NoteArgs.noteInfoKey()
                // From API 33 the typed getParcelable is used; older versions use the untyped
                // call, and the safe cast yields null for any other type.
                noteInfo = if (Build.VERSION.SDK_INT >= 33) {
                    getParcelable(key, NoteInfo::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    getParcelable(key) as? NoteInfo
                }
                AppLogger.log("mNoteInfo : $noteInfo")
            }

            // Prefill mode: the passed note only seeds the edit text and is never stored in
            // noteInfo, so a save still inserts a new row.
            if (containsKey(NoteArgs.newNoteInfoKey())) {
                val key = NoteArgs.newNoteInfoKey()
                val newNoteInfo: NoteInfo? = if (Build.VERSION.SDK_INT >= 33) {
                    getParcelable(key, NoteInfo::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    getParcelable(key) as? NoteInfo
                }
                AppLogger.log("new noteInfo : $newNoteInfo")

                // The note's title goes into contentEdit and its content into titleEdit; saveNote
                // reads them back the same way round.
                binding?.contentEdit?.setText(newNoteInfo?.title)
                binding?.titleEdit?.setText(newNoteInfo?.content)
                val text = binding?.contentEdit?.text
                // Moves the cursor to the end of the prefilled text; text must be non-null here
                // for the !! to hold.
                Selection.setSelection(text, text?.length!!)
            }
        }

        setupListeners()
        setupInitialState()
        setupMenu()
        setupViews()
    }

    private fun setupInitialState() {

    }

    private fun setupViews() {
        //툴바 적용
        setSupportActionBar(binding?.toolbar, binding?.titleText)

        binding?.toolbar?.elevation = 0.0f

        // Starts loading early so an ad may be ready by the time saveNote schedules one.
        initAdMobInterstitialAd()

        // Runs after the prefill in onInit, so when both arguments are present the edited note's
        // text replaces the prefilled text.
        applyNoteInfo()
        bindTextListeners()
        setupScrollListener()

        //200ms 후에 키보드 띄움
        Handler(Looper.getMainLooper()).postDelayed({
            // Runs 200 ms after setup on the main looper, giving the view time to attach before
            // the keyboard is requested.
            AppUtils.showKeyboard(activity, binding?.contentEdit)
            // Only when editing: applyNoteInfo filled the text, so the cursor moves to its end
            // instead of staying at the start.
            if (noteInfo != null) {
                val text = binding?.contentEdit?.text
                Selection.setSelection(text, text?.length!!)
            }
        }, 200)

        // 길게 누르면 반복되는 글자 크기 증감 버튼 설정
        RepeatCounter.Builder()
            .incrementView(binding?.redoButton)
            .decrementView(binding?.undoButton)
            .min(minFontSize.toLong())
            .max(maxFontSize.toLong())
            .stopAtEnds(true)
            .interval(50)
            .step(1)
            .listener(this)
            .build()
    }

    private fun setupListeners() {

    }

    private fun setupMenu() {

    }

    /**
     * Forwards only the vertical scroll offset to onScrollChanged.
     */
    fun setupScrollListener() {
        binding?.scrollView?.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, _ ->
                onScrollChanged(v, scrollY)
            }
        )
    }

    /**
     * Example: scrollY 301 shows the arrow, while 300 or less (including a return to the top)
     * hides it again.
     */
    private fun onScrollChanged(v: NestedScrollView, scrollY: Int) {
        if (scrollY > 300) {
            binding?.scrollArrow?.setVisibleArrow(View.VISIBLE)
        } else {
            binding?.scrollArrow?.setVisibleArrow(View.GONE)
        }
    }

    /**
     * Steps one sp down and resizes both fields; trace: 17 becomes 16, and the next call returns
     * at the minimum.
     */
    fun onDecrementFontSize() {
        AppLogger.log("onDecrementFontSize :")
        // Exact float comparison works because the size only changes in whole steps starting from
        // 16; a stored fontSize off that grid would step past the bounds.
        if (fontSize == minFontSize) {
            return
        }

        fontSize--
        binding?.contentEdit?.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            fontSize
        )
        binding?.titleEdit?.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            fontSize
        )
    }

    /**
     * Mirror of onDecrementFontSize; trace: 49 becomes 50, and later calls do nothing.
     */
    fun onIncrementFontSize() {
        AppLogger.log("onIncrementFontSize :")
        if (fontSize == maxFontSize) {
            return
        }

        fontSize++
        binding?.contentEdit?.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            fontSize
        )
        binding?.titleEdit?.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            fontSize
        )
    }

    /**
     * The text watchers react to nothing; the focus listeners below are the part with an effect.
     */
    fun bindTextListeners() {
        binding?.contentEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {}
        })
        // Assigning replaces any focus listener set earlier on the field.
        binding?.contentEdit?.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus -> onContentFocusChange(v, hasFocus) }
        binding?.titleEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {}
        })
        binding?.titleEdit?.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus -> onTitleFocusChange(v, hasFocus) }
    }

    /**
     * On gaining focus the field is re-laid out; on losing it focus is cleared explicitly.
     */
    private fun onTitleFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            binding?.titleEdit?.requestLayout()
        } else {
            binding?.titleEdit?.clearFocus()
        }
    }

    private fun onContentFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            binding?.contentEdit?.requestLayout()
        } else {
            binding?.contentEdit?.clearFocus()
        }
    }

    /**
     * Fills the fields and view colors from the edited note; with no note only the default size at
     * the end is applied.
     */
    fun applyNoteInfo() {
        noteInfo?.let { info ->
            //화면 입력 정보 표시
            binding?.contentEdit?.setText(info.title)
            binding?.titleEdit?.setText(info.content)

            // 기본 색상은 화면 표시에만 쓰고 저장 값은 그대로 둔다
            var displayTextColor = info.textColor
            // The fields keep the stored values (possibly 0) for saving, while the display copies
            // get defaults substituted.
            textColor = displayTextColor
            var displayBackgroundColor = info.backgroundColor
            backgroundColor = displayBackgroundColor
            underlineColor = info.underlineColor
            fontSize = info.fontSize
            fontName = info.fontName
            // The font column may be NULL (a row not written by this editor): use the default font.
            if (fontName == null) fontName = "system_regular"
            val context: Context? = context
            if (context != null) {
                // A stored 0 means "use default", so each color falls back to its resource color
                // for display only.
                if (displayTextColor == 0) {
                    displayTextColor = ContextCompat.getColor(
                        context,
                        R.color.text_color
                    )
                }
                if (displayBackgroundColor == 0) {
                    displayBackgroundColor = ContextCompat.getColor(
                        context,
                        R.color.background_color
                    )
                }
                // Unlike text and background, the underline default is written into the field
                // itself, so a later save stores the resource color rather than 0.
                if (underlineColor == 0) {
                    underlineColor =
                        ContextCompat.getColor(context, R.color.underline_color)
                }
                // Keeps the text readable: in dark theme, black text on black gets white text; in
                // light theme, white on white gets black. Other pairs stay as stored.
                if (AppUtils.isDarkTheme(context)) {
                    if (displayTextColor == ContextCompat.getColor(
                            context,
                            android.R.color.black
                        ) && displayBackgroundColor == ContextCompat.getColor(
                            context,
                            android.R.color.black
                        )
                    ) {
                        displayTextColor = ContextCompat.getColor(
                            context,
                            android.R.color.white
                        )
                    }
                } else {
                    if (displayTextColor == ContextCompat.getColor(
                            context,
                            android.R.color.white
                        ) && displayBackgroundColor == ContextCompat.getColor(
                            context,
                            android.R.color.white
                        )
                    ) {
                        displayTextColor = ContextCompat.getColor(
                            context,
                            android.R.color.black
                        )
                    }
                }
            }

            // Both fields get the same color, cursor, underline and font; background goes to the
            // content layout and bottom bar.
            binding?.titleEdit?.setTextColor(displayTextColor)
            binding?.titleEdit?.setCursorColor(displayTextColor)
            binding?.contentLayout?.setBackgroundColor(displayBackgroundColor)
            binding?.titleEdit?.setUnderLineColor(underlineColor)
            // fontName is non-null here because the check above replaced null; titleEdit must
            // exist for the !!.
            BindingUtils.setFont(binding?.titleEdit!!, fontName!!)
            binding?.contentEdit?.setTextColor(displayTextColor)
            binding?.contentEdit?.setCursorColor(displayTextColor)
            binding?.bottomBar?.setBackgroundColor(displayBackgroundColor)
            binding?.contentEdit?.setUnderLineColor(underlineColor)
            BindingUtils.setFont(binding?.contentEdit!!, fontName!!)
        }

        // Runs for new notes too, so the size (16 by default) is always set explicitly.
        binding?.contentEdit?.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize)
        binding?.titleEdit?.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize)
    }

    /**
     * Posting with 0 delay defers the ad until the current main-thread message, such as the dialog
     * click, finishes.
     */
    fun scheduleInterstitialAd() {
        Handler(Looper.getMainLooper()).postDelayed({ showInterstitialAd() }, 0)
    }

    /**
     * Shows an ad only on every adInterval-th save, counted in a persisted integer.
     */
    private fun showInterstitialAd() {
        val activity: Activity = activity ?: return
        // The counter starts at 1 when unset and goes up by one after each call, so the check runs
        // on 1, 2, 3 and so on across sessions.
        val count: Int =
            AppUtils.getInt(activity, "RANDOM_INTERSTITIAL_AD_COUNT", 1)
        // Example: if adInterval divides 6, the sixth call shows the ad, when one has loaded; zero
        // transition animation is requested either way.
        if ((count % NoteArgs.adInterval) == 0) {
            interstitialAd?.show(activity)
            activity.overridePendingTransition(0, 0)
        }
        // Incremented whether or not an ad was shown, so the interval counts calls rather than
        // impressions.
        AppUtils.setInt(
            activity,
            "RANDOM_INTERSTITIAL_AD_COUNT",
            count + 1
        )
    }

    /**
     * Called by the RepeatCounter built in setupViews while redoButton is held; count is ignored
     * because fontSize carries its own bounds.
     */
    override fun onIncrement(view: View, count: Long) {
        if (view == binding?.redoButton) {
            onIncrementFontSize()
        }
    }

    /**
     * Counterpart for undoButton, which lowers the size.
     */
    override fun onDecrement(view: View, count: Long) {
        if (view == binding?.undoButton) {
            onDecrementFontSize()
        }
    }

    /**
     * Exit without saving: posts RESULT_CANCELED and leaves; the result key must match what the
     * caller listens for.
     */
    fun returnWithResult() {
        val bundel = Bundle()
        bundel.putInt(NoteArgs.resultCodeKey(), Activity.RESULT_CANCELED)
        // The same request key as saveNote's result, so the caller tells the two cases apart only
        // by the result code.
        setFragmentResult("REQUEST_NOTE_INPUT", bundel)
        findNavController().navigateUp()
    }

    /**
     * Loads one interstitial with the ad unit id read from manifest metadata; returns silently
     * when detached.
     */
    fun initAdMobInterstitialAd() {
        val context: Context = context ?: return

        val adRequest = AdRequest.Builder().build()
        // The load is asynchronous: interstitialAd stays as before until onAdLoaded, and on
        // failure it is only logged.
        InterstitialAd.load(
            context,
            AppUtils.getMetaData(context, "admob_interstitial_ad_unitId"),
            adRequest, object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    AppLogger.log("initAdMobInterstitialAd onAdFailedToLoad : ${loadAdError.message}")
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    AppLogger.log("initAdMobInterstitialAd onAdLoaded")

                    // The callback parameter shadows the field, hence the qualified name for
                    // storing it.
                    this@NoteInputFragment.interstitialAd = interstitialAd
                    interstitialAd.fullScreenContentCallback =
                        object : FullScreenContentCallback() {
                            override fun onAdDismissedFullScreenContent() {
                                AppLogger.log("initAdMobInterstitialAd onAdDismissedFullScreenContent")
                                // 다음 광고를 다시 불러온다
                                initAdMobInterstitialAd()
                            }

                            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                AppLogger.log("initAdMobInterstitialAd onAdFailedToShowFullScreenContent")
                            }

                            override fun onAdImpression() {
                                AppLogger.log("initAdMobInterstitialAd onAdImpression")
                            }

                            override fun onAdShowedFullScreenContent() {
                                AppLogger.log("initAdMobInterstitialAd onAdShowedFullScreenContent")
                            }
                        }
                }
            })
    }

    /**
     * Routes toolbar and bottom-bar clicks: micButton picks text color, closeButton background,
     * doneButton underline, clearButton font, and undo or redo step the size.
     */
    fun onOptionClick(v: View) {
        // All three color dialogs follow one pattern: picking a color stores it and applies it at
        // once, Cancel keeps the applied color, and the neutral button stores 0 while showing the
        // resource default.
        if (v == binding?.micButton) {
            val context: Context = context ?: return

            val presetColors = intArrayOf(
                Color.BLACK,
                ContextCompat.getColor(
                    context,
                    R.color.md_red_300
                ),
                ContextCompat.getColor(
                    context,
                    R.color.md_red_400
                ),
                ContextCompat.getColor(
                    context,
                    R.color.md_red_A100
                ),
                Color.BLUE,
                Color.CYAN,
                Color.DKGRAY,
                Color.GRAY,
                Color.GREEN,
                Color.LTGRAY,
                Color.MAGENTA,
                Color.RED,
                Color.WHITE,
                Color.YELLOW
            )
            val dialog = MaterialDialog(context)
            dialog.title(R.string.title_colorchooser_text)
            // initialSelection is the stored value, which may be 0 meaning "default" and so match
            // none of the presets.
            dialog.colorChooser(
                presetColors,
                initialSelection = textColor,
                allowCustomArgb = true,
                showAlphaSelector = true
            ) { _, color ->
                textColor = color
                binding?.titleEdit?.setTextColor(color)
                binding?.titleEdit?.setCursorColor(color)
                binding?.contentEdit?.setTextColor(color)
                binding?.contentEdit?.setCursorColor(color)
            }
            dialog.positiveButton(android.R.string.ok)
            dialog.negativeButton(android.R.string.cancel)
            // Stores 0 so a save records "default" and applyNoteInfo later resolves it per theme.
            dialog.neutralButton(R.string.button_default) {
                textColor = 0

                val tempTextColor: Int = ContextCompat.getColor(
                    dialog.context,
                    R.color.text_color
                )
                binding?.titleEdit?.setTextColor(tempTextColor)
                binding?.titleEdit?.setCursorColor(tempTextColor)
                binding?.contentEdit?.setTextColor(tempTextColor)
                binding?.contentEdit?.setCursorColor(tempTextColor)
            }
            dialog.show()
        } else if (v == binding?.closeButton) {
            // Same flow as the text dialog, applied to content layout and bottom bar.
            val context: Context = context ?: return

            val presetColors = intArrayOf(
                Color.BLACK,
                ContextCompat.getColor(
                    context,
                    R.color.md_red_300
                ),
                ContextCompat.getColor(
                    context,
                    R.color.md_red_400
                ),
                ContextCompat.getColor(
                    context,
                    R.color.md_red_A100
                ),
                Color.BLUE,
                Color.CYAN,
                Color.DKGRAY,
                Color.GRAY,
                Color.GREEN,
                Color.LTGRAY,
                Color.MAGENTA,
                Color.RED,
                Color.WHITE,
                Color.YELLOW
            )
            val dialog = MaterialDialog(context)
            dialog.title(R.string.title_colorchooser_background)
            dialog.colorChooser(
                presetColors,
                initialSelection = backgroundColor,
                allowCustomArgb = true,
                showAlphaSelector = true
            ) { _, color ->
                backgroundColor = color
                binding?.bottomBar?.setBackgroundColor(backgroundColor)
                binding?.contentLayout?.setBackgroundColor(backgroundColor)
            }
            dialog.positiveButton(android.R.string.ok)
            dialog.negativeButton(android.R.string.cancel)
            // Stores 0 and displays R.color.background_color, matching how applyNoteInfo resolves
            // a stored 0.
            dialog.neutralButton(R.string.button_default) {
                backgroundColor = 0

                val tempBackgroundColor: Int = ContextCompat.getColor(
                    dialog.context,
                    R.color.background_color
                )
                binding?.contentLayout?.setBackgroundColor(tempBackgroundColor)
                binding?.bottomBar?.setBackgroundColor(tempBackgroundColor)
            }
            dialog.show()
        } else if (v == binding?.doneButton) {
            val context: Context = context ?: return
            // Resolves 0 first so the chooser opens on the actual default underline color, which
            // is also added as the last preset.
            if (underlineColor == 0) {
                underlineColor =
                    ContextCompat.getColor(context, R.color.underline_color)
            }

            val presetColors = intArrayOf(
                Color.BLACK,
                ContextCompat.getColor(
                    context,
                    R.color.md_red_300
                ),
                ContextCompat.getColor(
                    context,
                    R.color.md_red_400
                ),
                ContextCompat.getColor(
                    context,
                    R.color.md_red_A100
                ),
                Color.BLUE,
                Color.CYAN,
                Color.DKGRAY,
                Color.GRAY,
                Color.GREEN,
                Color.LTGRAY,
                Color.MAGENTA,
                Color.RED,
                Color.WHITE,
                Color.YELLOW,
                ContextCompat.getColor(
                    context,
                    R.color.underline_color
                )
            )
            val dialog = MaterialDialog(context)
            dialog.title(R.string.title_colorchooser_underline)
            dialog.colorChooser(
                presetColors,
                initialSelection = underlineColor,
                allowCustomArgb = true,
                showAlphaSelector = true
            ) { _, color ->
                underlineColor = color
                binding?.titleEdit?.setUnderLineColor(underlineColor)
                binding?.contentEdit?.setUnderLineColor(underlineColor)
            }
            dialog.positiveButton(android.R.string.ok)
            dialog.negativeButton(android.R.string.cancel)
            // Also stores 0 but displays the default underline color; applyNoteInfo turns a stored
            // 0 back into that same color.
            dialog.neutralButton(R.string.button_none) {
                underlineColor = 0

                val defaultUnderlineColor: Int = ContextCompat.getColor(
                    dialog.context,
                    R.color.underline_color
                )
                binding?.titleEdit?.setUnderLineColor(defaultUnderlineColor)
                binding?.contentEdit?.setUnderLineColor(defaultUnderlineColor)
            }
            dialog.show()
        } else if (v == binding?.clearButton) {
            // The font dialog reads and writes the selection through the view model.
            val context: Context = context ?: return
            val fontData = FontData()
            fontData.name = fontName
            // Seeds the selection with the current font so the list opens on it.
            viewModel.selectFont(fontData)

            // FontListView receives the view model; OK reads the selection from
            // viewModel.selectedFont.
            val fontListView = FontListView(context, viewModel)
            val dialog = MaterialDialog(context)
            dialog.title(R.string.title_font)
            dialog.customView(view = fontListView, scrollable = false, horizontalPadding = true)
            // Applies and stores the font only on OK; the !! requires a selected font with a
            // non-null name at that point.
            dialog.positiveButton(android.R.string.ok) {
                val selectedFontData = viewModel.selectedFont.value as FontData?
                val font: String? = selectedFontData?.name
                fontName = font
                BindingUtils.setFont(binding?.titleEdit!!, font!!)
                BindingUtils.setFont(binding?.contentEdit!!, font)
            }
            dialog.negativeButton(android.R.string.cancel)
            dialog.show()
        }
        // A click (keyboard or accessibility) on the size buttons moves one step; touches go to
        // the repeat counter set up in setupViews, which consumes them.
        if (v == binding?.undoButton) {
            onDecrementFontSize()
        } else if (v == binding?.redoButton) {
            onIncrementFontSize()
        }
    }

    /**
     * The view argument is not read. A non-empty contentEdit is required; the note is then updated
     * or inserted off the main thread, and on success the result is posted and the screen closes.
     */
    fun saveNote(view: View) {
        //광고 보이기
        scheduleInterstitialAd()
        // contentEdit holds the title and titleEdit the content, matching how onInit and
        // applyNoteInfo fill them.
        val title: Editable? = binding?.contentEdit?.text
        val titleText = title.toString()
        val content: Editable? = binding?.titleEdit?.text
        val contentText = content.toString()

        //제목이 없을 경우 리턴
        if (TextUtils.isEmpty(titleText)) {
            // Nothing is written and no result is posted, though the ad scheduled above still runs
            // and advances its counter.
            return
        }
        // Database work runs on Dispatchers.IO; each UI step switches back to the main thread.
        lifecycleScope.launch(Dispatchers.IO) { // 백그라운드에서 실행 (in the fragment's scope: no navigation after it is destroyed)
            if (context != null) {
                var isUpdated = false
                // Editing path: the same object is changed in place, which is also the object
                // returned in the result bundle.
                if (noteInfo != null) {
                    noteInfo!!.textColor = textColor
                    noteInfo!!.backgroundColor = backgroundColor
                    noteInfo!!.underlineColor = underlineColor
                    noteInfo!!.fontSize = fontSize
                    noteInfo!!.fontName = fontName
                    noteInfo!!.title = titleText
                    noteInfo!!.content = contentText
                    noteInfo!!.updatedAt = Date()
                    AppLogger.log("noteInfo : $noteInfo")
                    val noteDao = DatabaseManager.getDatabase(context)?.noteDao
                    // If no DAO is available the update is skipped and the code falls through to
                    // inserting a new row instead.
                    if (noteDao != null) {
                        noteDao.updateNote(noteInfo!!)
                        isUpdated = true
                    }
                }
                // Insert path, for a new note or when the update could not run.
                if (!isUpdated) {
                    val groupDao = DatabaseManager.getDatabase(context)?.groupDao
                    val selectedGroup = groupDao?.selectedGroup
                    // A new note is only inserted when a selected group exists. Otherwise the
                    // screen stays open with the note and asks for a list first.
                    if (selectedGroup != null) {
                        // The group id and name are copied into the new row; the id returned by
                        // insertNote is only logged.
                        val selectedGroupId: Long = selectedGroup.id
                        val newNoteInfo = NoteInfo()
                        AppUtils.formatDate(System.currentTimeMillis(), getString(R.string.date_format))!!
                        newNoteInfo.title = titleText
                        newNoteInfo.content = contentText
                        newNoteInfo.textColor = textColor
                        newNoteInfo.backgroundColor = backgroundColor
                        newNoteInfo.fontSize = fontSize
                        newNoteInfo.fontName = fontName
                        newNoteInfo.underlineColor = underlineColor
                        newNoteInfo.groupName = selectedGroup.name
                        newNoteInfo.groupId = selectedGroupId
                        AppLogger.log("noteInfo : $newNoteInfo")

                        val noteDao: NoteDao? = DatabaseManager.getDatabase(context)?.noteDao
                        val id: Long? = noteDao?.insertNote(newNoteInfo)
                        AppLogger.log("id : $id")
                    } else {
                        // Shows the message on the main thread and leaves saveState at 0, so back
                        // still asks before leaving.
                        withContext(Dispatchers.Main) { AppUtils.showMessage(context, getString(R.string.empty_recycler_title_en)) }
                        return@launch
                    }
                }

                // Reached only after an update or an insert, never on the missing-group path.
                withContext(Dispatchers.Main) { //메인 스레드에서 UI 작업을 합니다.
                    // Marks the save complete; from now on the back callback shows no dialog.
                    saveState = 1

                    val bundle = Bundle()
                    // Only edits return the changed note; for a new note the caller gets just
                    // RESULT_OK.
                    if (noteInfo != null) {
                        bundle.putParcelable(NoteArgs.noteInfoKey(), noteInfo) // 객체 전체를 넘길 경우 객체에 Parcelable 지정
                    }
                    bundle.putInt(NoteArgs.resultCodeKey(), Activity.RESULT_OK)
                    setFragmentResult(
                        "REQUEST_NOTE_INPUT",
                        bundle
                    )
                    // Closes the editor after the result is set, so the caller receives it when it
                    // returns to the foreground.
                    findNavController().navigateUp()
                }
            }
        }
    }

}
