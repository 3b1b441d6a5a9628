package font.picker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.LinearLayoutManager
import com.meldatro.apps.shoppinglist.R
import com.meldatro.apps.shoppinglist.data.FontData
import com.meldatro.apps.shoppinglist.manager.NotepadManager.INSTANCE as NotepadManager
import com.bumptech.glide.Glide
import app.binding.ViewFontSettingBinding as ViewFontPickerBinding
import viewmodel.ItemCallback
import fontlist.FontAdapter
import fontlist.getItems
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.AppLogger as AppLog

class FontPickerView : RelativeLayout, LifecycleOwner {

    constructor(context: Context, viewModel: ItemCallback?) : super(context) {
        init(context, null, viewModel)
    }

    var binding: ViewFontPickerBinding? = null
        private set
    var mViewModel: ItemCallback? = null
    private var adapter: FontAdapter? = null
    private var fonts: ArrayList<FontData>? = null

    /**
     * LifecycleOwner 가 lifecycle 관리할 자신의 `LifecycleRegistry` 객체 생성
     * 해당 뷰 내부적으로 생성하고 관리하기 위함.
     */
    val lifecycleRegistry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle get() {
        return lifecycleRegistry
    }

    private fun setupEmpty() {}

    /** 어댑터 생성 및 폰트 목록 로드 */
    private fun setupAdapter() {

        adapter = FontAdapter(mViewModel, Glide.with(this))
        fonts = NotepadManager.getFontList(context) as ArrayList<FontData>?
    }

    fun init(context: Context?, attrs: AttributeSet?, viewModel: ItemCallback?) {
        val inflater = LayoutInflater.from(context)

        binding = DataBindingUtil.inflate(
            inflater, R.layout.view_font_setting, this, true
        )
        // The binding variable ids are raw ints, so they must match the ids generated for the
        // variables in view_font_picker.
        binding?.setVariable(4, this)
        this.mViewModel = viewModel
        binding?.setVariable(6, viewModel)
        /** 즉시 업데이트 */
        binding?.executePendingBindings()

        // The adapter must exist first, because bindRecyclerView attaches it and loadFonts reads
        // its items with !!.
        setupAdapter()
        setupEmpty()

        observeViewModel()

        initViews()
    }

    private fun initViews() {

        /** RecyclerView 설정 */
        bindRecyclerView()

        loadFonts()
    }

    private fun observeViewModel() {
        // This observation is tied to this view's own registry, which attach and detach move to
        // RESUMED and DESTROYED; a later attach observes again.
        mViewModel?.selectedFont?.observe(this) { onFontChanged(it) }
    }

    private fun onFontChanged(data: FontData) {
        AppLog.log("폰트 정보 : $data")
        // This throws if the selected font has no name.
        loadFonts(data.name!!)
    }

    /** RecyclerView 설정
     * 1. RecyclerView에 어댑터 연결: 데이터를 보여줄 어댑터를 설정.
     * 2. LayoutManager 설정: 데이터를 어떻게 배치할지 결정하는 레이아웃 설정.
     */
    private fun bindRecyclerView() {
        binding?.rvFont?.let { rvFont ->
            rvFont.adapter = adapter
            rvFont.layoutManager =
                LinearLayoutManager(rvFont.context, LinearLayoutManager.VERTICAL, false)
        }
    }

    /** 어댑터에 데이터 설정
     * 1. 메인 스레드에서 선택된 폰트 정보를 목록에 반영.
     * 2. 메인 스레드에서 notifyDataSetChanged() 호출하여 UI 갱신.
     */
    fun loadFonts(fontName: String="system_regular") {
        // Items are marked on the main thread, where the list binds them, one load after the
        // other in call order. notifyDataSetChanged then redraws the rows.
        CoroutineScope(Dispatchers.Main).launch {
            val list = adapter?.getItems()!!

            NotepadManager.markSelectedFonts(list, fonts, fontName)
            adapter?.notifyDataSetChanged()
        }
    }

    // 뷰가 화면에 표시됨
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A view put back after a detach (DESTROYED dropped its observer) observes again.
        val reattached = lifecycleRegistry.currentState == Lifecycle.State.DESTROYED
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
        if (reattached) observeViewModel()
    }

    // 뷰가 제거됨
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }
}
