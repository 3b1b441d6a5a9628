/*
 * Loads the font catalogue from a raw JSON resource into a list of FontData, and builds adapter
 * items from a font list with one font marked as selected. A list from getFontList holds FontData
 * elements, which matches the cast markSelectedFonts applies to each entry. The single INSTANCE
 * serves callers.
 */
package com.meldatro.apps.shoppinglist.manager;

import adapter.CustomMultiItemAdapter;

import android.content.Context;
import android.content.res.Resources;

import kotlin.text.StringsKt;

import com.meldatro.apps.shoppinglist.R;
import com.meldatro.apps.shoppinglist.data.FontData;
import com.fasterxml.jackson.core.type.TypeReference;

import common.utils.AppUtils;
import common.utils.JsonUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class NotepadManager {

    public static final NotepadManager INSTANCE = new NotepadManager();

    /**
     * A null context returns an empty list. With a context, the list is reset to null and filled
     * by the JSON mapper, so the result is null when JsonUtils supplies no mapper. A null
     * Resources makes checkNotNull throw NullPointerException.
     */
    public final ArrayList getFontList(Context context) {
        ArrayList arr = new ArrayList();
        if (context != null) {
            Resources resources = context.getResources();
            arr = null;
            InputStream openRawResource = resources != null ? resources.openRawResource(R.raw.font_list) : null;
            AppUtils.Companion companion = AppUtils.companion;
            Intrinsics.checkNotNull(openRawResource);

            String str = companion.readString(openRawResource);

            JsonUtils mapper = JsonUtils.companion.getInstance();
            if (mapper != null) {
                // The anonymous TypeReference subclass keeps the generic element type, so Jackson
                // builds FontData objects instead of plain maps.
                arr = (ArrayList) mapper.readValue(str, new TypeReference<ArrayList<FontData>>() {
                });
            }

        }
        return arr;
    }

    /**
     * Clears and refills returnList in place and returns the same object. The FontData entries are
     * changed directly, not copied.
     */
    public final List markSelectedFonts(List returnList, List fontList, String selectFontName) {
        Intrinsics.checkNotNullParameter(returnList, "returnList");
        Intrinsics.checkNotNullParameter(selectFontName, "selectFontName");
        returnList.clear();

        Integer size = fontList != null ? fontList.size() : null;
        // A null fontList gives a null size here, and checkNotNull throws NullPointerException.
        Intrinsics.checkNotNull(size);
        int i = size;
        for (int i2 = 0; i2 < i; i2++) {
            FontData  fontData = (FontData) fontList.get(i2);
            // A font counts as selected when StringsKt.equals matches its name against selectFontName; it
            // gets select = 1 and every other font gets 0. Null entries are still wrapped and
            // added.
            if (StringsKt.equals(fontData != null ? fontData.getName() : null, selectFontName, false)) {
                // Case matters, so a font named "Arial" with selectFontName "arial" gets select 0.
                if (fontData != null) {
                    fontData.setSelect(1);
                }
            } else {
                if (fontData != null) {
                    fontData.setSelect(0);
                }
            }
            // Every item, matched or not, is created with the same constant 3.
            CustomMultiItemAdapter.CustomMultiItem mCustomMultiItem = CustomMultiItemAdapter.CustomMultiItem.companion.create(fontData, 3);

            returnList.add(mCustomMultiItem);
        }


        return returnList;
    }

}
