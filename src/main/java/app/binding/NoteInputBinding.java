/*
 * Binds the note-input screen to a NoteInputFragment. The short constructor gathers 26 view slots;
 * the long one casts them into the base class, clears the tagged views' tags, builds seven click
 * listeners and requests a full rebind. That rebind attaches the listeners and links the scroll
 * arrow to the nested scroll view. In onClick, id 1 calls saveNote and ids 2–7 all call
 * onOptionClick, so the fragment must tell those six views apart by the View argument.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.meldatro.apps.shoppinglist.custom.edittextview.UnderLineEditTextView;
import com.meldatro.apps.shoppinglist.custom.toolbar.CustomToolbar;
import com.meldatro.apps.shoppinglist.ui.main.note.NoteInputFragment;
import com.meldatro.apps.shoppinglist.view.ScrollArrowView;
import com.google.android.material.textfield.TextInputLayout;

import callback.ClickListener;
import common.utils.BindingUtils;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import viewmodel.ItemCallback;

public class NoteInputBinding extends NoteInputBindingBase implements ClickListener.ClickHandler {


    /**
     * Bit 0x4 requests the full rebind and is the only bit executeBindings checks; setFragment
     * adds 0x1. The field starts at -1, but the constructor's invalidateAll sets it to 4.
     */
    public long dirtyFlags = -1L;

    /**
     * One listener per clickable view, and the digit is the source id handed to onClick. For
     * example, onClick1Listener sits on moreButton, so a tap there leads to case 1 and saveNote.
     */
    public final View.OnClickListener onClick6Listener;
    public final View.OnClickListener onClick4Listener;
    public final View.OnClickListener onClick1Listener;
    public final View.OnClickListener onClick7Listener;
    public final View.OnClickListener onClick5Listener;
    public final View.OnClickListener onClick3Listener;
    public final View.OnClickListener onClick2Listener;

    /**
     * Maps resource ids to slots 9–25. Slots 0–8 hold the tagged views that the constructor
     * clears.
     */
    public static final SparseIntArray viewIdToIndex;

    static {
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(2131361970, 9);
        viewIdToIndex.put(2131362326, 10);
        viewIdToIndex.put(2131362433, 11);
        viewIdToIndex.put(2131362431, 12);
        viewIdToIndex.put(2131362240, 13);
        viewIdToIndex.put(2131362239, 14);
        viewIdToIndex.put(2131362432, 15);
        viewIdToIndex.put(2131361966, 16);
        viewIdToIndex.put(2131361964, 17);
        viewIdToIndex.put(2131362237, 18);
        viewIdToIndex.put(2131362236, 19);
        viewIdToIndex.put(2131362114, 20);
        viewIdToIndex.put(2131362437, 21);
        viewIdToIndex.put(2131362438, 22);
        viewIdToIndex.put(2131362242, 23);
        viewIdToIndex.put(2131362172, 24);
        viewIdToIndex.put(2131361869, 25);
    }

    public NoteInputBinding(DataBindingComponent bindingComponent, View root) {
        // 26 slots, indices 0–25. A view absent from the layout leaves a null in its slot, which
        // the casts pass on unchanged.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 26, null, viewIdToIndex));
    }


    public NoteInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow NoteInputBindingBase's parameter order, not slot order: rootLayout
        // comes from slot 25 and mainLayout from slot 0. A slot holding another view type throws
        // ClassCastException here.
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[25]
                , (AppCompatImageView) bindings[4]
                , (LinearLayout) bindings[17]
                , (CardView) bindings[16]
                , (CoordinatorLayout) bindings[9]
                , (AppCompatImageView) bindings[7]
                , (AppCompatImageView) bindings[8]
                , (AppCompatImageView) bindings[6]
                , (View) bindings[20]
                , (HorizontalScrollView) bindings[24]
                , (UnderLineEditTextView) bindings[19]
                , (TextInputLayout) bindings[18]
                , (UnderLineEditTextView) bindings[14]
                , (TextInputLayout) bindings[13]
                , (LinearLayout) bindings[23]
                , (AppCompatImageButton) bindings[1]
                , (ConstraintLayout) bindings[0]
                , (ScrollArrowView) bindings[2]
                , (NestedScrollView) bindings[10]
                , (AppCompatImageView) bindings[3]
                , (LinearLayout) bindings[12]
                , (View) bindings[15]
                , (CardView) bindings[11]
                , (CustomToolbar) bindings[21]
                , (TextView) bindings[22]
                , (AppCompatImageView) bindings[5]
        );

        // Only the nine tagged views (slots 0–8) have their tags cleared; views found through the
        // id map are left alone.
        this.closeButton.setTag(null);
        this.undoButton.setTag(null);
        this.redoButton.setTag(null);
        this.clearButton.setTag(null);
        this.moreButton.setTag(null);
        this.mainLayout.setTag(null);
        this.scrollArrow.setTag(null);
        this.micButton.setTag(null);
        this.doneButton.setTag(null);
        setRootTag(root);
        // listeners
        onClick6Listener = new ClickListener(this, 6);
        onClick4Listener = new ClickListener(this, 4);
        onClick1Listener = new ClickListener(this, 1);
        onClick7Listener = new ClickListener(this, 7);
        onClick5Listener = new ClickListener(this, 5);
        onClick3Listener = new ClickListener(this, 3);
        onClick2Listener = new ClickListener(this, 2);
        // 모든 필드가 invalidated 됨을 알림 -> 즉시 rebind
        invalidateAll();

    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Id 2 selects setFragment and id 6 setViewModel, and anything else returns false. An
        // object of the wrong type for either id fails at the cast.
        boolean variableSet = true;
        if (2 == variableId) {

            setFragment((NoteInputFragment) variable);
        } else if (6 == variableId) {

            setViewModel((ItemCallback) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Overwrites rather than ORs, so any pending 0x1 is replaced by the full-rebind bit.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, @androidx.annotation.Nullable Object object, int fieldId) {
        // Always false, because no observable fields are registered (the local field count is 0).
        return false;
    }


    /**
     * onClick reads this field on every tap, so changing the fragment needs no listener rewiring.
     * With null, all seven clicks are ignored.
     */
    public void setFragment(@androidx.annotation.Nullable NoteInputFragment fragment) {
        this.fragment = fragment;

        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Stores only: no flag, notification or rebind follows, and nothing in this class reads
     * viewModel back.
     */
    public void setViewModel(@androidx.annotation.Nullable ItemCallback viewModel) {
        this.viewModel = viewModel;
    }


    /**
     * Example: a tap on doneButton runs onClick4Listener, which gives sourceId 4 and calls
     * onOptionClick with doneButton as the argument. Ids outside 1–7 match no case and have no
     * effect.
     */
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // fragment
        switch (sourceId) {
            case 1: {
                // The local copy keeps the null check and the call on one reference even if
                // setFragment runs between them.
                NoteInputFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.saveNote(callbackArg_0);
                }
                break;
            }
            case 2: {
                NoteInputFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.onOptionClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                NoteInputFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.onOptionClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                NoteInputFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.onOptionClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                NoteInputFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.onOptionClick(callbackArg_0);
                }
                break;
            }
            case 6: {
                NoteInputFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.onOptionClick(callbackArg_0);
                }
                break;
            }
            case 7: {
                NoteInputFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.onOptionClick(callbackArg_0);
                }
                break;
            }
        }
    }

    @Override
    public void executeBindings() {
        // Taking and resetting the flags under the lock means bits set while binding runs survive
        // for the next pass.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }


        // listeners and the scroll arrow are wired only on a full rebind
        if ((dirtyFlags & 0x4L) != 0) {
            // The listener id on each view decides which case runs. closeButton gets 3, so it
            // reaches onOptionClick, while moreButton gets 1 and reaches saveNote.
            this.closeButton.setOnClickListener(onClick3Listener);
            this.undoButton.setOnClickListener(onClick6Listener);
            this.redoButton.setOnClickListener(onClick7Listener);
            this.clearButton.setOnClickListener(onClick5Listener);
            this.moreButton.setOnClickListener(onClick1Listener);
            // Pairs the scroll arrow with scrollView, a NestedScrollView rather than a recycler.
            // This happens once per full rebind.
            BindingUtils.bindNestedScrollView(this.scrollArrow, this.scrollView);
            this.micButton.setOnClickListener(onClick2Listener);
            this.doneButton.setOnClickListener(onClick4Listener);
        }
    }
}
