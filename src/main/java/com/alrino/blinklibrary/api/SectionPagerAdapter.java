/*
 * Supplies pager pages for a restaurant menu from either sub-sections or sections, each page made
 * by PageFragmentFactory with the restaurant and the selected index. The first constructor fills
 * sections, the second fills sub-sections along with a tab title; a non-empty sub-section list
 * wins in both getItem and getCount, which keeps the two in step.
 */
package com.alrino.blinklibrary.api;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.alrino.blinklibrary.models.category.Restaurant;
import com.alrino.blinklibrary.models.order.AllSection;
import com.alrino.blinklibrary.models.order.AllSubSection;

import java.util.ArrayList;

public class SectionPagerAdapter extends FragmentStatePagerAdapter {
    public ArrayList<AllSection> sections = new ArrayList<>();
    public ArrayList<AllSubSection> subSections = new ArrayList<>();
    public int selectedIndex;
    public Restaurant restaurant;
    public String tabTitle = null;

    public SectionPagerAdapter(FragmentManager fragmentManager, Restaurant restaurant, ArrayList<AllSection> sections, int selectedIndex) {
        super(fragmentManager);
        this.restaurant = restaurant;
        this.selectedIndex = selectedIndex;
        // The passed list must be non-null in either constructor, since getItem and getCount call
        // size() on both lists.
        this.sections = sections;
    }

    public SectionPagerAdapter(FragmentManager fragmentManager, Restaurant restaurant, int selectedIndex, ArrayList<AllSubSection> subSections, String title) {
        super(fragmentManager);
        this.restaurant = restaurant;
        this.selectedIndex = selectedIndex;
        this.subSections = subSections;
        this.tabTitle = title;
    }

    @Override
    public Fragment getItem(int position) {
        if (subSections.size() > 0) {
            //This is for sub_sections
            return PageFragmentFactory.newInstance(restaurant, selectedIndex, subSections.get(position), tabTitle);
        } else if (sections.size() > 0) {
            //This is for sections, using the first sub_section of each
            return PageFragmentFactory.newInstance(restaurant, selectedIndex, (AllSubSection) sections.get(position).getAll_sub_section().get(0), null);
        }
        // Reached only when both lists are empty, and getCount then reports 0 pages.
        return null;
    }

    @Override
    public int getCount() {
        if (subSections.size() > 0) {
            return subSections.size();
        } else if (sections.size() > 0) {
            return sections.size();
        }
        return 0;
    }

}
