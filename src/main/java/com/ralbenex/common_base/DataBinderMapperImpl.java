/*
 * Data binding mapper that knows no layouts: every view gives a null binding, and every tag gives
 * layout id 0.
 */
package com.ralbenex.common_base;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

/**
 * The common module's mapper: it has no binding layouts.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(View view, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }
}
