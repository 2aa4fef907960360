/*
 * Stand-in for BGABanner (cn.bingoogolapple.bgabanner), which no registry serves: a ViewPager of
 * ImageViews with only the members this app calls. Pages never turn by themselves.
 */
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class BGABanner extends FrameLayout {

    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }

    private final ViewPager pager;
    private Adapter adapter;

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager);
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        // pages only turn when the user swipes
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    public void setData(int... drawableResIds) {
        List<Integer> ids = new ArrayList<>();
        for (int id : drawableResIds) {
            ids.add(id);
        }
        setData(ids, null);
    }

    /**
     * One page per model, from the first. The adapter fills each page's ImageView; without one
     * the models are drawable ids.
     */
    public void setData(final List<?> models, List<String> tips) {
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return models.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(getContext());
                if (adapter == null) {
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    image.setImageResource((Integer) models.get(position));
                } else {
                    adapter.fillBannerItem(BGABanner.this, image, models.get(position), position);
                }
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }
}
