/*
 * Checks BaseMultiAdapter with one ordinary item and one ad row while no ad is served. NameAdapter
 * binds the ordinary item's name into a platform list row and keeps the container handed to
 * onAdViewAdded. The test builds and binds each row through RecyclerView.Adapter's own create and
 * bind calls, as a list would, then inspects the resulting views.
 */
package com.briroza.jkhbkj.core.base.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.briroza.jkhbkj.core.R;
import com.briroza.jkhbkj.core.bean.BaseMultiEntity;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BaseMultiAdapterTest {

    /**
     * Minimal list entity: its type picks the row kind, every row spans one cell and no express ad
     * is ever attached.
     */
    static class Item implements BaseMultiEntity {
        final int type;
        final String name;

        Item(int type, String name) {
            this.type = type;
            this.name = name;
        }

        @Override
        public int getItemType() {
            return type;
        }

        @Override
        public int getSpanSize() {
            return 1;
        }

        @Override
        public TTNativeExpressAd getExpressAd() {
            return null;
        }
    }

    static class NameAdapter extends BaseMultiAdapter<Item> {
        View adView;

        NameAdapter(Activity activity) {
            // Position 0 is an ordinary row and position 1 an ad row.
            super(activity, android.R.layout.simple_list_item_1, Arrays.asList(
                    new Item(BaseMultiEntity.BASE_BEAN, "商品"), new Item(BaseMultiEntity.BASE_ADV_MSG, null)));
        }

        @Override
        protected void convertBaseItem(BaseVH baseVH, Item item) {
            baseVH.setText(android.R.id.text1, item.name);
        }

        @Override
        protected void onAdViewAdded(View container) {
            // Kept so the test can compare it with the container it finds in the bound ad row.
            adView = container;
        }
    }

    @Test
    public void showsNormalItemAndEmptyAdRowWhenNoAdIsServed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NameAdapter adapter = new NameAdapter(activity);
        FrameLayout parent = new FrameLayout(activity);

        // getItemViewType reads the type from the entity, so the same two calls produce the
        // ordinary layout here and the ad layout below.
        BaseVH item = adapter.createViewHolder(parent, adapter.getItemViewType(0));
        adapter.bindViewHolder(item, 0);
        assertEquals("商品", ((TextView) item.getView(android.R.id.text1)).getText().toString());

        BaseVH ad = adapter.createViewHolder(parent, adapter.getItemViewType(1));
        adapter.bindViewHolder(ad, 1);
        View container = ad.getView(R.id.list_adv_msg_layout);
        assertSame(container, adapter.adView);
        assertEquals(View.VISIBLE, container.getVisibility());
        // With getExpressAd returning null, the container is still made visible but holds no child
        // view.
        assertEquals(0, ((ViewGroup) container).getChildCount());
    }
}
