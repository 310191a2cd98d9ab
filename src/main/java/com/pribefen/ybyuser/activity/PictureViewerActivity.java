/*
 * Pages through images passed in the intent: an "images" list and an "imagesindex" starting index.
 * A ViewPager shows one image per page, and previous/next buttons move between pages. Each move
 * rewrites the "共N张图片，第M张" label. The buttons hide at the ends of the list and focus moves to
 * whichever one is still visible. The pager itself is not focusable, so D-pad focus stays on the
 * buttons.
 */
package com.pribefen.ybyuser.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.model.ImageModel;
import com.pribefen.ybyuser.myview.PersonalView;

import java.util.ArrayList;

public class PictureViewerActivity extends BasicActivity {
    @BindView(R.id.personal_gb_back)
    PersonalView personalGbBack;
    @BindView(R.id.image_viewPager)
    ViewPager imagViewPager;
    @BindView(R.id.last_page)
    PersonalView lastPage;
    @BindView(R.id.net_page)
    PersonalView netPage;
    @BindView(R.id.pagers)
    TextView pagers;
    /**
     * Zero-based index of the first image to show; defaults to 0.
     */
    int imageindex;
    ArrayList<ImageModel> imagelist;


    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        imageindex = getIntent().getIntExtra("imagesindex", 0);
        imagelist = (ArrayList<ImageModel>) getIntent().getSerializableExtra("images");
        // Keeps remote-control focus on the buttons rather than the pager.
        imagViewPager.setFocusable(false);
        imagViewPager.setAdapter(mPagerAdapter);
        mPagerAdapter.notifyDataSetChanged();
        // The label is one-based: index 0 of 5 images reads "共5张图片，第1张".
        pagers.setText("共" + imagelist.size() + "张图片，第" + (imageindex + 1)+ "张");
        if (imagelist.size() == 1) {
            netPage.setVisibility(View.GONE);
        }
        if (imagelist.size() > 1) {
            netPage.requestFocus();
        }
        imagViewPager.setCurrentItem(imageindex);
        // Starting at the last image hides next and moves focus to previous.
        if (imagViewPager.getCurrentItem() == imagelist.size() - 1) {
            netPage.setVisibility(View.GONE);
            lastPage.requestFocus();
        }
        if (imagViewPager.getCurrentItem() == 0) {
            lastPage.setVisibility(View.GONE);
            netPage.setVisibility(View.VISIBLE);
            if (imagelist.size() > 1) {
                netPage.requestFocus();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Each page is a plain ImageView created in instantiateItem and loaded by URL through
     * onGlideLoading. That view is also the page key, which is why isViewFromObject compares by
     * identity and destroyItem removes the view itself.
     */
    PagerAdapter mPagerAdapter = new PagerAdapter() {

        /**
         * 图片数量
         */

        @Override
        public int getCount() {
            return imagelist.size();
        }

        /**
         * 来判断显示的是否是同一张图片，这里我们将两个参数相比较返回即可
         */
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        /*
         * PagerAdapter只缓存三张要显示的图片，
         * 如果滑动的图片超出了缓存的范围，就会调用这个方法，将图片销毁
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = new ImageView(container.getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            MyApplication.instance.onGlideLoading(view, imagelist.get(position).getImageUrl());
            container.addView(view);
            return view;

        }
    };

    @OnClick({R.id.personal_gb_back, R.id.last_page, R.id.net_page})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.personal_gb_back:
                finish();
                break;
            case R.id.last_page:
                // At the first image no move happens, but the label and buttons are still
                // recomputed from the current item.
                if (imagViewPager.getCurrentItem() > 0) {
                    imagViewPager.setCurrentItem(imagViewPager.getCurrentItem() - 1);
                }

                pagers.setText("共" + imagelist.size() + "张图片，第" + (imagViewPager.getCurrentItem() + 1) + "张");
                if (imagViewPager.getCurrentItem() == 0) {
                    lastPage.setVisibility(View.GONE);
                    netPage.setVisibility(View.VISIBLE);
                    if (imagelist.size() > 1) {
                        netPage.requestFocus();
                    }
                }
                // Moving back from the last image brings the next button back.
                if (imagViewPager.getCurrentItem() < imagelist.size() - 1) {
                    netPage.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.net_page:
                if (imagViewPager.getCurrentItem() < imagelist.size() - 1) {
                    imagViewPager.setCurrentItem(imagViewPager.getCurrentItem() + 1);
                }
                pagers.setText("共" + imagelist.size() + "张图片，第" + (imagViewPager.getCurrentItem() + 1) + "张");
                // After a next press the previous button is always shown.
                lastPage.setVisibility(View.VISIBLE);
                // On reaching the last image, next is hidden and focus moves to previous, so focus
                // does not stay on a hidden view.
                if (imagViewPager.getCurrentItem() == imagelist.size() - 1) {
                    netPage.setVisibility(View.GONE);
                    lastPage.requestFocus();
                }
                break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.pcture_viewer_activity_layout;
    }
}
