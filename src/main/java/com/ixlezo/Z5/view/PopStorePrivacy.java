/*
 * Shows the privacy policy PDF from assets as a vertical list of page images in a full-width
 * popup. The constructor starts openRender on an IO thread. openRender copies the asset to the
 * external cache once, renders each page to a screen-sized bitmap and posts an adapter with those
 * bitmaps to the UI thread, where MyAdapter1 puts one bitmap in each row. The context must be a
 * V1_MainActivity, since it is cast for runOnUiThread and for the window manager. Dismissing calls
 * show_privacy_alarm when MyApp.privacy_alarm_show is set and privacy_showed is still false.
 */
package com.ixlezo.Z5.view;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlezo.Z5.MyApp;
import com.ixlezo.Z5.R;
import com.ixlezo.Z5.activity.V1_MainActivity;
import com.ixlezo.Z5.utils.CzfThreadPoolImpl;
import com.ixlezo.Z5.utils.SharedPreferencesUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PopStorePrivacy {

    Context context;
    public PopupWindow popupWindow;
    public Main_View main_view;
    private RecyclerView rv_pdf;
    /**
     * Opened and closed within a single openRender call; it does not stay open between renders.
     */
    private ParcelFileDescriptor mDescriptor;
    private PdfRenderer mRenderer;


    @SuppressLint({"InflateParams", "MissingInflatedId"})
    public PopStorePrivacy(Context context, Main_View main_view) {
        this.context = context;
        this.main_view = main_view;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_store_privacy, null);
        popupWindow = new PopupWindow(view);
        popupWindow.setWidth(MATCH_PARENT);
        popupWindow.setHeight(WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setAnimationStyle(R.style.contextMenuAnim);
        // A spec of 0 is MeasureSpec.UNSPECIFIED, so the content is measured at its natural size.
        view.measure(0, 0);

        rv_pdf = view.findViewById(R.id.rv_pdf);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_pdf.setLayoutManager(layoutManager);

        // Leaves 4 pixels below each page row as a gap between pages.
        rv_pdf.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, 0, 0, 4);
            }
        });

        // Copying and rendering the PDF run off the main thread; an IOException leaves the list
        // empty and is told in a toast.
        CzfThreadPoolImpl.ioExecute(() -> {
            try {
                openRender();
            } catch (IOException e) {
                e.printStackTrace();
                ((V1_MainActivity) context).runOnUiThread(() -> Toast.makeText(context, R.string.privacy_open_failed, Toast.LENGTH_SHORT).show());
            }
        });

        ImageView back_iv = view.findViewById(R.id.back_iv);

        back_iv.setOnClickListener(v -> popupWindow.dismiss());

        popupWindow.setOnDismissListener(() -> {
            if (MyApp.privacy_alarm_show) {
                // privacy_showed defaults to false, so the alarm appears on every dismissal until
                // something stores true under that key.
                boolean privacy_showed = (boolean) SharedPreferencesUtils.getParam(context, "privacy_showed", false);
                if (!privacy_showed) {
                    main_view.show_privacy_alarm();
                }
            }
        });
    }

    private void openRender() throws IOException {
        File file = new File(context.getExternalCacheDir(), "czf_privacy.pdf");
        // An existing cache file is reused; the copy is written beside it and renamed when
        // complete, so an interrupted copy is made again next time.
        if (!file.exists()) {
            File part = new File(file.getPath() + ".part");
            InputStream asset = context.getAssets().open("czf_privacy.pdf");
            FileOutputStream output = new FileOutputStream(part);
            final byte[] buffer = new byte[1024];
            int size;
            // Copies in 1 KB chunks until read returns -1 at the end of the stream.
            while ((size = asset.read(buffer)) != -1) {
                output.write(buffer, 0, size);
            }
            asset.close();
            output.close();
            part.renameTo(file);
        }
        // PdfRenderer needs a seekable file descriptor, which is why the asset is copied to a real
        // file first.
        mDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        final List<Bitmap> list = new ArrayList<>();
        try {
            if (mDescriptor != null) {
                mRenderer = new PdfRenderer(mDescriptor);
            }
            // A PDF with no pages leaves the list empty, and the adapter then shows no rows.
            final int len = mRenderer.getPageCount();  //len表示页面数量

            final WindowManager wm = ((V1_MainActivity) context).getWindowManager();
            final int width = wm.getDefaultDisplay().getWidth();
            final int height = wm.getDefaultDisplay().getHeight();

            for (int i = 0; i < len; i++) {
                // PdfRenderer allows only one open page at a time, so each page closes at the end
                // of this block, before the next opens.
                try (PdfRenderer.Page currentPage = mRenderer.openPage(i)) { //获取第i页
                    // Every page gets a full-screen bitmap, so memory grows with page count;
                    // rendering takes ARGB_8888 only.
                    Bitmap mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    // With a null clip and a null transform, the page is scaled to fill the whole
                    // bitmap, so its aspect ratio follows the screen rather than the page.
                    currentPage.render(mBitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY); //这里可以直接渲染bitmap，显示
                    list.add(mBitmap);
                } //渲染后直接关闭
            }
        } finally {
            // Bitmaps stay valid after the renderer and descriptor close, so both can be released
            // before display, and are released when a step above throws.
            if (mRenderer != null) mRenderer.close();
            mDescriptor.close();
        }

        ((V1_MainActivity) context).runOnUiThread(() -> {
            // RecyclerView must be changed on the UI thread; the IO thread does not touch the list
            // after this point.
            MyAdapter1 myAdapter1 = new MyAdapter1(list);
            rv_pdf.setAdapter(myAdapter1);
        });

    }


    /**
     * Shows the rendered pages in list order, one ImageView row per bitmap, and keeps the list it
     * is given rather than a copy.
     */
    class MyAdapter1 extends RecyclerView.Adapter<MyAdapter1.MyViewHolder> {
        private List<Bitmap> bitmaps;

        public MyAdapter1(List<Bitmap> bitmaps) {
            this.bitmaps = bitmaps;
        }

        @NonNull
        @Override
        public MyAdapter1.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_privacy, null);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyAdapter1.MyViewHolder holder, int position) {
            Bitmap bitmap = bitmaps.get(position);
            holder.pvPdf.setImageBitmap(bitmap);
        }

        @Override
        public int getItemCount() {
            return bitmaps.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView pvPdf;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                pvPdf = itemView.findViewById(R.id.item_iv);
            }
        }


    }

    /**
     * Sets the given height, then pins the window to the top of the screen. Rows appear whenever
     * openRender finishes, so an early show can start empty.
     */
    public void showheight(View view, int popupheight) {
        popupWindow.setHeight(popupheight);
        popupWindow.showAtLocation(view, Gravity.TOP, 0, 0);
    }

    /**
     * Dismissing runs the privacy-alarm check set up in the constructor.
     */
    public void hidePop() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
