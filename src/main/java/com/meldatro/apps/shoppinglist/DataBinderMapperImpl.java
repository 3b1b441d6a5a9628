/*
 * Maps this module's layout resources to their binding classes for the data binding runtime.
 * getDataBinder first turns a layout resource id into a local id from 1 to 21 through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then switches on that id and builds the binding only if the root
 * view's tag equals the matching "layout/NAME_0" string. getLayoutId goes the other way, from tag
 * string back to resource id, and convertBrIdToString names binding variables by number. Adding a
 * layout takes four matching edits: a LAYOUT_ constant, its lookup entry, its switch case and its
 * tag entry in InnerLayoutIdLookup.
 */
package com.meldatro.apps.shoppinglist;

import app.binding.CardContainerBindingImpl;
import app.binding.CheckableItemBindingImpl;
import app.binding.FontItemBindingImpl;
import app.binding.FragmentSearchBinding;
import app.binding.ItemHistoryBinding;
import app.binding.ItemInfoBindingImpl;
import app.binding.ItemShoppingBinding;
import app.binding.ListItemBindingImpl;
import app.binding.MainActivityBinding;
import app.binding.MainFragmentBinding;
import app.binding.NoteInputBinding;
import app.binding.NoteViewerBinding;
import app.binding.ProgressFooterBindingImpl;
import app.binding.SettingBinding;
import app.binding.ViewFontSettingBinding;
import app.binding.ViewGroupsInputBinding;
import app.binding.ViewNativeAdBinding;
import app.binding.ViewScrollArrowBinding;
import app.binding.ViewSearchBinding;
import app.binding.ViewTitleInputBinding;
import app.binding.WebViewBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.util.SparseArray;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;

public class DataBinderMapperImpl extends DataBinderMapper {
  
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 is kept to
   * mean a layout this mapper does not know. The constants only need to be distinct and positive.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_ACTIVITYSETTING = 2;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 3;

  private static final int LAYOUT_FRAGMENTMAIN = 4;

  private static final int LAYOUT_FRAGMENTNOTEINPUT = 5;

  private static final int LAYOUT_FRAGMENTNOTEVIEWER = 6;

  private static final int LAYOUT_FRAGMENTSEARCH = 7;

  private static final int LAYOUT_VIEWFONTSETTING = 8;

  private static final int LAYOUT_VIEWGROUPSINPUT = 9;

  private static final int LAYOUT_VIEWNATIVEAD = 10;

  private static final int LAYOUT_VIEWSCROLLARROW = 11;

  private static final int LAYOUT_VIEWSEARCH = 12;

  private static final int LAYOUT_VIEWTITLEINPUT = 13;

  private static final int LAYOUT_VIEWHOLDEREMPTY = 14;

  private static final int LAYOUT_VIEWHOLDERGROUP = 15;

  private static final int LAYOUT_VIEWHOLDERMORE = 16;

  private static final int LAYOUT_VIEWHOLDERNATIVEAD = 17;

  private static final int LAYOUT_VIEWHOLDERNOTE = 18;

  private static final int LAYOUT_VIEWHOLDERNOTEFONT = 19;

  private static final int LAYOUT_VIEWHOLDERNOTETIMEVIEWER = 20;

  private static final int LAYOUT_VIEWHOLDERNOTEVIEWER = 21;

  /**
   * Turns R.layout resource ids, which are large and not contiguous, into the local ids above. Its
   * initial capacity of 21 equals the number of entries put in the static block. It is public and
   * mutable, so any write to it changes which layouts getDataBinder recognises.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(21);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_webview, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main, LAYOUT_FRAGMENTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_note_input, LAYOUT_FRAGMENTNOTEINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_note_viewer, LAYOUT_FRAGMENTNOTEVIEWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search, LAYOUT_FRAGMENTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_font_setting, LAYOUT_VIEWFONTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_groups_input, LAYOUT_VIEWGROUPSINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_native_ad, LAYOUT_VIEWNATIVEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_scroll_arrow, LAYOUT_VIEWSCROLLARROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_search, LAYOUT_VIEWSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_title_input, LAYOUT_VIEWTITLEINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_empty, LAYOUT_VIEWHOLDEREMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_group, LAYOUT_VIEWHOLDERGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_more, LAYOUT_VIEWHOLDERMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_native_ad, LAYOUT_VIEWHOLDERNATIVEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_note, LAYOUT_VIEWHOLDERNOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_note_font, LAYOUT_VIEWHOLDERNOTEFONT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_note_time_viewer, LAYOUT_VIEWHOLDERNOTETIMEVIEWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_note_viewer, LAYOUT_VIEWHOLDERNOTEVIEWER);
  }

  /**
   * Returns the data binding library's base-adapters mapper as the one dependency, so the runtime
   * can also look there for layouts this mapper returns null for. The list is sized for that
   * single entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
      
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // An unknown layout id comes back as 0 and falls through to the null return at the end.
    // Example: R.layout.fragment_search maps to 7, the case that builds FragmentSearchBinding.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag cannot be checked against its expected tag, so
      // this throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact tag string for its layout and otherwise throws
      // IllegalArgumentException naming the tag it got. The binding class is fixed per case and
      // need not match the layout's name: viewholder_empty builds ItemInfoBindingImpl,
      // viewholder_note builds CheckableItemBindingImpl and viewholder_note_viewer builds
      // ItemShoppingBinding.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          if("layout/activity_main_0".equals(tag)) {
            return new MainActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if("layout/activity_setting_0".equals(tag)) {
            return new SettingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if("layout/activity_webview_0".equals(tag)) {
            return new WebViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAIN: {
          if("layout/fragment_main_0".equals(tag)) {
            return new MainFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOTEINPUT: {
          if("layout/fragment_note_input_0".equals(tag)) {
            return new NoteInputBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_note_input is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOTEVIEWER: {
          if("layout/fragment_note_viewer_0".equals(tag)) {
            return new NoteViewerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_note_viewer is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCH: {
          if("layout/fragment_search_0".equals(tag)) {
            return new FragmentSearchBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWFONTSETTING: {
          if("layout/view_font_setting_0".equals(tag)) {
            return new ViewFontSettingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_font_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWGROUPSINPUT: {
          if("layout/view_groups_input_0".equals(tag)) {
            return new ViewGroupsInputBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_groups_input is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWNATIVEAD: {
          if("layout/view_native_ad_0".equals(tag)) {
            return new ViewNativeAdBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_native_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSCROLLARROW: {
          if("layout/view_scroll_arrow_0".equals(tag)) {
            return new ViewScrollArrowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_scroll_arrow is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSEARCH: {
          if("layout/view_search_0".equals(tag)) {
            return new ViewSearchBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_search is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWTITLEINPUT: {
          if("layout/view_title_input_0".equals(tag)) {
            return new ViewTitleInputBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_title_input is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDEREMPTY: {
          if("layout/viewholder_empty_0".equals(tag)) {
            return new ItemInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDERGROUP: {
          if("layout/viewholder_group_0".equals(tag)) {
            return new ListItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_group is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDERMORE: {
          if("layout/viewholder_more_0".equals(tag)) {
            return new ProgressFooterBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_more is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDERNATIVEAD: {
          if("layout/viewholder_native_ad_0".equals(tag)) {
            return new CardContainerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_native_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDERNOTE: {
          if("layout/viewholder_note_0".equals(tag)) {
            return new CheckableItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_note is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDERNOTEFONT: {
          if("layout/viewholder_note_font_0".equals(tag)) {
            return new FontItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_note_font is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDERNOTETIMEVIEWER: {
          if("layout/viewholder_note_time_viewer_0".equals(tag)) {
            return new ItemHistoryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_note_time_viewer is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDERNOTEVIEWER: {
          if("layout/viewholder_note_viewer_0".equals(tag)) {
            return new ItemShoppingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_note_viewer is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP, since every local id 1
    // to 21 has a case that either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. A known layout with an untagged first view throws,
      // just as in the single-view overload.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No binding is built from a view array. Whether the layout is known or not, a tagged first
    // view leads to null.
    return null;
  }

  /**
   * Binding variable names by id, for DataBindingUtil.convertBrIdToString; the ids are the literal
   * numbers the bindings and their callers use.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id outside 0 to 6.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Layout id for a root tag ("layout/NAME_0"), or 0 for a tag that is not one of this module's.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same as an unknown tag, and never reaches the HashMap lookup.
    if (tag == null) {
      return 0;
    }
    // The match is on the whole string. "layout/view_search_0" gives R.layout.view_search, while
    // "layout/view_search_1" gives 0. The null check avoids unboxing a missing entry.
    Integer layoutId = InnerLayoutIdLookup.sKeys.get(tag);
    return layoutId == null ? 0 : layoutId;
  }

  /**
   * The names sit in a nested class, so Java fills the array only when convertBrIdToString first
   * uses it. Id 0 is "_all", the data binding name for all variables at once; ids 1 to 6 are the
   * named variables.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "activity");
      sKeys.put(2, "fragment");
      sKeys.put(3, "item");
      sKeys.put(4, "picker");
      sKeys.put(5, "handler");
      sKeys.put(6, "viewModel");
    }
  }

  /**
   * The inverse of the tag checks in getDataBinder: each key is the exact tag string a case
   * accepts, paired with that layout's resource id. It is also filled on first use, here by
   * getLayoutId, and its capacity of 21 matches its entries.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(21);

    static {
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
      sKeys.put("layout/activity_webview_0", R.layout.activity_webview);
      sKeys.put("layout/fragment_main_0", R.layout.fragment_main);
      sKeys.put("layout/fragment_note_input_0", R.layout.fragment_note_input);
      sKeys.put("layout/fragment_note_viewer_0", R.layout.fragment_note_viewer);
      sKeys.put("layout/fragment_search_0", R.layout.fragment_search);
      sKeys.put("layout/view_font_setting_0", R.layout.view_font_setting);
      sKeys.put("layout/view_groups_input_0", R.layout.view_groups_input);
      sKeys.put("layout/view_native_ad_0", R.layout.view_native_ad);
      sKeys.put("layout/view_scroll_arrow_0", R.layout.view_scroll_arrow);
      sKeys.put("layout/view_search_0", R.layout.view_search);
      sKeys.put("layout/view_title_input_0", R.layout.view_title_input);
      sKeys.put("layout/viewholder_empty_0", R.layout.viewholder_empty);
      sKeys.put("layout/viewholder_group_0", R.layout.viewholder_group);
      sKeys.put("layout/viewholder_more_0", R.layout.viewholder_more);
      sKeys.put("layout/viewholder_native_ad_0", R.layout.viewholder_native_ad);
      sKeys.put("layout/viewholder_note_0", R.layout.viewholder_note);
      sKeys.put("layout/viewholder_note_font_0", R.layout.viewholder_note_font);
      sKeys.put("layout/viewholder_note_time_viewer_0", R.layout.viewholder_note_time_viewer);
      sKeys.put("layout/viewholder_note_viewer_0", R.layout.viewholder_note_viewer);
    }
  }
}
