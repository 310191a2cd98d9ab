/*
 * Shows a list of drawable images, one per page, in a ViewPager, opened at an index passed in the
 * intent. initAllMembersView reads the intent extras and installs the adapter and a page-change
 * listener. It then sets the caption and the visibility and focus of the previous and next
 * controls for the starting page. onViewClicked moves the pager one page in either direction, or
 * finishes the activity. The pager, caption and controls are filled by the view binding, so they
 * must be bound before initAllMembersView runs; the adapter reads imagelist on every call.
 */
package com.pribefen.ybyuser.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.myview.PersonalView;

import java.util.List;

public class ZLPictureViewActivity extends BasicActivity {

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        imageindex = getIntent().getIntExtra("imagesindex", 0);
        // Unchecked cast. A missing "images" extra leaves imagelist null, and the size calls below
        // then throw.
        imagelist = (List<Integer>) getIntent().getSerializableExtra("images");
        imagViewPager.setFocusable(false);
        imagViewPager.setAdapter(mPagerAdapter);
        // Runs after every page change, including changes made by the buttons, so caption and
        // controls also follow swipes. For example, with 4 images at position 3 the caption reads
        // 共4张图片，第4张, lastPage is visible and netPage is gone.
        imagViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pagers.setText("共"+imagelist.size()+"张图片，第"+(position+1)+"张");
                lastPage.setVisibility(position>0 ? View.VISIBLE : View.GONE);
                netPage.setVisibility(position<imagelist.size()-1 ? View.VISIBLE : View.GONE);
            }
        });
        // getCount reads imagelist directly, so the adapter is refreshed only after the list has
        // been assigned.
        mPagerAdapter.notifyDataSetChanged();

        pagers.setText("共"+imagelist.size()+"张图片，第"+(imageindex+1)+"张");
        // With a single image there is no next page, so netPage is hidden.
        if (imagelist.size()==1){
            netPage.setVisibility(View.GONE);
        }
        if (imagelist.size()>1){
            netPage.requestFocus();
        }
        // The checks below read the pager's own current item rather than imageindex.
        imagViewPager.setCurrentItem(imageindex);
        // At the last page, netPage is hidden and focus moves to lastPage. With one image this
        // block and the next both apply, which leaves both controls hidden.
        if (imagViewPager.getCurrentItem()==imagelist.size()-1){
            netPage.setVisibility(View.GONE);
            lastPage.requestFocus();
        }
        if (imagViewPager.getCurrentItem()==0){
            lastPage.setVisibility(View.GONE);
            if (imagelist.size()>1){
                netPage.setVisibility(View.VISIBLE);
                netPage.requestFocus();
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looks the views up under the window's decor view, so the layout must already be set when
        // this runs.
        ButterKnife.bind(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_zlpicture_view;
    }


    PersonalView lastPage;
    PersonalView netPage;
    TextView pagers;
    int imageindex;
    ViewPager imagViewPager;
    List<Integer> imagelist;
    /**
     * Pages are plain ImageViews built on demand. The view itself is the page key, which is why
     * isViewFromObject compares identity and destroyItem removes the object directly.
     */
    PagerAdapter mPagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return imagelist.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView child = new ImageView(container.getContext());
            ViewGroup.LayoutParams clp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            child.setLayoutParams(clp);
            // Each list entry is used as a drawable resource id.
            child.setImageResource(imagelist.get(position));

            container.addView(child);
            return child;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    };
    PersonalView personalGbBack;

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.net_page:
                // At the last page the advance is skipped, but the caption and controls are still
                // refreshed.
                if (imagViewPager.getCurrentItem()<imagelist.size()-1){
                    imagViewPager.setCurrentItem(imagViewPager.getCurrentItem()+1);
                }
                pagers.setText("共"+imagelist.size()+"张图片，第"+(imagViewPager.getCurrentItem()+1)+"张");
                lastPage.setVisibility(View.VISIBLE);
                if (imagViewPager.getCurrentItem()==imagelist.size()-1){
                    netPage.setVisibility(View.GONE);
                    lastPage.requestFocus();
                }
                break;
            case R.id.last_page:
                // Going back to page 0 hides lastPage and shows netPage, and focuses netPage only
                // when there is another page to reach. Otherwise netPage is shown whenever a later
                // page exists. For example, with 3 images, going from page 1 to page 0 leaves
                // lastPage gone and netPage visible and focused.
                if (imagViewPager.getCurrentItem()>0){
                    imagViewPager.setCurrentItem(imagViewPager.getCurrentItem()-1);
                }
                pagers.setText("共"+imagelist.size()+"张图片，第"+(imagViewPager.getCurrentItem()+1)+"张");
                if (imagViewPager.getCurrentItem()==0) {
                    lastPage.setVisibility(View.GONE);
                    netPage.setVisibility(View.VISIBLE);
                    if (imagelist.size()>1){
                        netPage.requestFocus();
                    }
                }
                if (imagViewPager.getCurrentItem()<imagelist.size()-1){
                    netPage.setVisibility(View.VISIBLE);
                }


                break;
            case R.id.personal_gb_back:
                finish();
                break;
        }
    }



}
