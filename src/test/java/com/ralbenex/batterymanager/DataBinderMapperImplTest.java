/*
 * Checks that the generated data binding mapper binds the item_vip_sub row only while the view's
 * tag names that layout, and that it maps layout tag strings to layout ids.
 */
package com.ralbenex.batterymanager;

import static org.junit.Assert.*;

import android.view.View;

import com.fullstack.mobilephonenfc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import binding.VipSubItemBinding;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {
    @Test
    public void itemVipSubRowBindsOnlyWithItsTag() {
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        View row = View.inflate(RuntimeEnvironment.getApplication(), R.layout.item_vip_sub, null);
        // Inflation leaves the layout key as the row's tag, so the mapper builds a binding whose
        // tvVipPrice is the inflated view itself.
        assertSame(row.findViewById(R.id.tv_vipPrice), ((VipSubItemBinding) mapper.getDataBinder(row, R.layout.item_vip_sub)).tvVipPrice);
        assertEquals(R.layout.item_vip_sub, mapper.getLayoutId("layout/item_vip_sub_0"));

        // With a mismatched tag the mapper rejects the row for item_vip_sub, returns null for a
        // layout it does not bind, and gives 0 for the unknown key.
        row.setTag("layout/other_0");
        assertThrows(IllegalArgumentException.class, () -> mapper.getDataBinder(row, R.layout.item_vip_sub));
        assertNull(mapper.getDataBinder(row, R.layout.activity_vip));
        assertEquals(0, mapper.getLayoutId("layout/other_0"));
    }
}
