/*
 * Data-binding mapper for this module. It turns a layout id plus a root view into a binding
 * object, turns a layout tag back into its layout id, and lists the other modules' mappers to
 * consult. Only the item_vip_sub layout is handled here, and any other id or tag yields null or 0.
 */
package com.ralbenex.batterymanager;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fullstack.mobilephonenfc.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import binding.VipSubItemBinding;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {
    
    /**
     * Maps layout resource ids to switch cases in getDataBinder(). A missing id reads as 0,
     * meaning the layout is not handled here.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(1);

    static {
        layoutIds.put(R.layout.item_vip_sub, 1);
    }

    @Override
    public final List<androidx.databinding.DataBinderMapper> collectDependencies() {
        // The returned mappers let layouts from the data-binding library, the common base module
        // and the BRV library be resolved as well.
        ArrayList result = new ArrayList(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.ralbenex.common_base.DataBinderMapperImpl());
        result.add(new com.drake.brv.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        // The root view's tag is checked against layout/item_vip_sub_0 before binding, and a
        // missing or different tag throws instead of returning null.
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1:
                    if ("layout/item_vip_sub_0".equals(tag)) {
                        return new VipSubItemBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for item_vip_sub is invalid. Received: " + tag);
                default:
                    return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public final int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        } else {
            // Reverse lookup through LayoutTagMap, where an unknown tag maps to 0 just as a null
            // one does.
            Integer layoutId = DataBinderMapperImpl.LayoutTagMap.layoutByTag.get(tag);
            return layoutId != null ? layoutId : 0;
        }
    }

    public static final class LayoutTagMap {
        public static final HashMap<String, Integer> layoutByTag = new HashMap(1);

        static {
            layoutByTag.put("layout/item_vip_sub_0", R.layout.item_vip_sub);
        }
    }
}
