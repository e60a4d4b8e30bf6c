/*
 * Runs a four-page swipe intro whose pages use the mipmap images as backgrounds, with a row of
 * dots that tracks the current page and a "go" view that responds only on the last page. onCreate
 * binds the views, builds the pages in initiewPager and then the dots in creatImageView. The page
 * listener reads the dot list that creatImageView fills right after it. Tapping "go" stores
 * "noLoginFirst" as true through SPUtil, opens MainTabActivity and finishes this activity.
 */
package com.fentano.fentano.user.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fentano.fentano.user.R;
import com.fentano.fentano.user.utils.WQUtils;
import com.fentano.fentano.user.utils.wechat.SPUtil;

import java.util.ArrayList;
import java.util.List;

/**
* <p>描述：启动引导页</p>
*/

public class GuidanceActivity extends Activity {
    @BindView(R.id.vp_guidance)
    ViewPager vp_guidance;
    @BindView(R.id.ll_Pager_Dots)
    LinearLayout ll_Pager_Dots;
    @BindView(R.id.view_go)
    View view_go;
    /**
     * Set by ButterKnife.bind in onCreate and released in onDestroy, which nulls the three bound
     * view fields.
     */
    protected Unbinder unbinder;
    /**
     * One inflated page per image id, in the same order, so page index i shows
     * viewPagerIMG.get(i).
     */
    private ArrayList<View> viewPagerView = new ArrayList<>();
    private ArrayList<Integer> viewPagerIMG = new ArrayList<>();// 存储本地图片id
    /**
     * Dot views whose index matches the page index; onPageSelected looks up the current dot by
     * position.
     */
    private List<ImageView> points = new ArrayList<ImageView>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guidance);
        unbinder = ButterKnife.bind(this);
        view_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the flag before leaving, so it is stored even though this activity
                // finishes right after.
                SPUtil.put(GuidanceActivity.this,"noLoginFirst",true);
                WQUtils.startActivity(GuidanceActivity.this, MainTabActivity.class);
                finish();
            }
        });
        // Must come after setOnClickListener, because that call makes the view clickable again;
        // the tap stays off until the last page is selected.
        view_go.setClickable(false);
        viewPagerIMG.add(R.mipmap.guidance_1);
        viewPagerIMG.add(R.mipmap.guidance_2);
        viewPagerIMG.add(R.mipmap.guidance_3);
        viewPagerIMG.add(R.mipmap.guidance_4);
        // The page list must be built first: creatImageView makes one dot per entry in
        // viewPagerView, so with no pages it makes no dots.
        initiewPager();
        creatImageView();
    }

    private void initiewPager() {
        for (int i = 0; i < viewPagerIMG.size(); i++) {
            // Inflated with no parent; the adapter adds each page to the pager later.
            View view = LayoutInflater.from(this).inflate(
                    R.layout.item_guidance, null);
            RelativeLayout iv_autoPager = (RelativeLayout) view
                    .findViewById(R.id.ll_guidance_item);
            iv_autoPager.setBackgroundResource(viewPagerIMG.get(i));
            viewPagerView.add(view);
        }
        // The adapter and listener are attached only when at least one page was built.
        if (viewPagerView.size() > 0 && viewPagerView != null) {
            GuidanceActivity.ViewPagerAdatper adapter = new GuidanceActivity.ViewPagerAdatper(
                    viewPagerView);
            vp_guidance.setAdapter(adapter);
            vp_guidance.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Disables every dot and then enables the one at the selected position, so
                    // exactly one dot is enabled at a time.
                    for (ImageView point : points) {
                        point.setEnabled(false);
                    }
                    points.get(position).setEnabled(true);
                    // With four images only position 3 enables the tap; swiping back to 0 to 2
                    // turns it off again.
                    if(position == viewPagerIMG.size()-1){
                        view_go.setClickable(true);
                    }else{
                        view_go.setClickable(false);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

        }

    }

    private void creatImageView() {

        for (int i = 0; i < viewPagerView.size(); i++) {
            ImageView image = new ImageView(this);// 创建imageview对象
            image.setImageResource(R.drawable.point_selector);// 为图片设定图片源
            // LayoutParams take raw pixels, so each dot is 19 by 19 px with 7 px on each side and
            // does not scale with screen density.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(19, 19);// 为小圆点创建宽高为19的参数对象
            params.rightMargin = 7;// 为右外边距赋值
            params.leftMargin = 7;// 为左外边距赋值
            image.setLayoutParams(params);// 为图片设定参数

            ll_Pager_Dots.addView(image);// 将组件添加到LinearLayout中

            // The pager opens on page 0, so the first dot starts enabled to match before any page
            // is selected.
            if (i == 0) {
                image.setEnabled(true);
            } else {
                image.setEnabled(false);
            }
            points.add(image);// 将每个图片加入到集合中
        }

    }

    /**
     * Serves the pre-built page views. Each view is also the key object returned for its position,
     * so isViewFromObject is a plain identity check. destroyItem only detaches the view and keeps
     * it in the list for when the page comes back.
     */
    class ViewPagerAdatper extends PagerAdapter {
        private List<View> mViewList;// 对数据进行管理
        // 定义构造函数，声明构造函数参数

        public ViewPagerAdatper(List<View> mViewList) {
            this.mViewList = mViewList;
        }

        // 设置viewpager适配器也就是上面创建的list集合中子项的个数
        @Override
        public int getCount() {
            return mViewList.size();
        }

        // 判断view是否来自object
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        // 将view添加到viewpager中
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }

        // 从viewpager中移除view
        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            container.removeView(mViewList.get(position));
        }
    }

    /**
     * Unbinding after the super call nulls the bound views once the activity is being torn down.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
