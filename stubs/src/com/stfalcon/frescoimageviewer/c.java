// Stand-in for FrescoImageViewer's ImageViewer (com.stfalcon:frescoimageviewer, not served), under the
// obfuscated names the project calls: a full-screen dialog that pages through images from a start position.
package com.stfalcon.frescoimageviewer;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class c {

    public static final String d = "ImageViewer";

    public final a_2<?> a;
    public final Dialog b;

    /**
     * Builds a plain pager of SimpleDraweeViews in this stub, with none of the pinch zoom or
     * swipe-to-dismiss that FrescoImageViewer's own viewer has.
     */
    public c(a_2<?> builder) {
        this.a = builder;
        ViewPager pager = new ViewPager(builder.a);
        pager.setId(View.generateViewId());
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new ImagesAdapter(builder));
        if (builder.c > 0 && builder.c < builder.b.a.size()) {
            pager.setCurrentItem(builder.c);
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (a.d != null) {
                    a.d.onImageChange(position);
                }
            }
        });
        b = new Dialog(builder.a, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        b.requestWindowFeature(Window.FEATURE_NO_TITLE);
        b.setContentView(pager, new ViewGroup.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT));
        if (builder.e != null) {
            b.setOnDismissListener(builder.e);
        }
    }

    /** Told the position of the image the viewer now shows. */
    public interface OnImageChangeListener {
        void onImageChange(int position);
    }

    /** The images to show; each one's toString() is its URL. */
    public static class DataSet<T> {
        public final List<T> a;

        public DataSet(List<T> data) {
            this.a = data;
        }
    }

    /** The viewer's builder: c is the start position, d the change listener, f the drawee hierarchy. */
    public static class a_2<T> {
        public final Context a;
        public final DataSet<T> b;
        public int c;
        public OnImageChangeListener d;
        public DialogInterface.OnDismissListener e;
        public GenericDraweeHierarchyBuilder f;

        public a_2(Context context, List<T> images) {
            this.a = context;
            this.b = new DataSet<>(images);
        }
    }

    static class ImagesAdapter extends PagerAdapter {
        final a_2<?> builder;

        ImagesAdapter(a_2<?> builder) {
            this.builder = builder;
        }

        @Override
        public int getCount() {
            return builder.b.a.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            GenericDraweeHierarchyBuilder hierarchy = builder.f != null ? builder.f
                    : GenericDraweeHierarchyBuilder.newInstance(container.getResources());
            SimpleDraweeView image = new SimpleDraweeView(container.getContext(), hierarchy.build());
            Object item = builder.b.a.get(position);
            if (item != null) {
                image.setImageURI(item.toString());
            }
            container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return image;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
