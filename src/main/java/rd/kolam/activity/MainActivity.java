/*
 * Shows the server's image list as a grid and opens a tapped image in a slider dialog fragment.
 * onCreate builds the grid around GalleryAdapter and queues one Volley GET for the list. The
 * response listener fills the shared images list on the main thread and tells the adapter to
 * redraw, and a parse or network error shows a toast instead. The same list, with the tapped
 * position, goes to the slider, which is found again by its tag when a permission result arrives.
 */
package rd.kolam.activity;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

import rd.kolam.R;
import rd.kolam.app.AppController;
import rd.kolam.helper.AppRater;
import rd.kolam.model.GalleryItem;

/**
 * The gallery: a grid of the images that the server lists; a tap opens them in the slider.
 */
public class MainActivity extends Activity {

    public static final String appName = "Kolam Rangoli";
    public static final String packageName = "rd.kolam";
    private static final String SLIDER_TAG = "slider";
    /**
     * Shared by the adapter, the list response and showSlider; only the response listener adds to
     * it.
     */
    private final ArrayList<GalleryItem> images = new ArrayList<>();
    private BaseAdapter galleryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        GridView grid = findViewById(R.id.gallery_grid);
        galleryAdapter = new GalleryAdapter();
        grid.setAdapter(galleryAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showSlider(position);
            }
        });
        AppController.getInstance().addToRequestQueue(new StringRequest(Request.Method.GET, getString(R.string.images_url),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The body must be a JSON array of objects with a url field:
                            // [{"url":".../a.png"},{"url":".../b.png"}] gives two items in that
                            // order. A missing url or a body that is not an array lands in the
                            // catch, and items read before the failure stay in the list.
                            JSONArray list = new JSONArray(response);
                            for (int i = 0; i < list.length(); i++) {
                                GalleryItem item = new GalleryItem();
                                item.setUrl(list.getJSONObject(i).getString("url"));
                                images.add(item);
                            }
                            // One notify after the loop, so the grid redraws once for the whole
                            // list.
                            galleryAdapter.notifyDataSetChanged();
                        } catch (JSONException ex) {
                            showLoadError();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showLoadError();
                    }
                }));
    }

    private void showLoadError() {
        Toast.makeText(this, "Could Not Load Images..!!", Toast.LENGTH_SHORT).show();
    }

    private void showSlider(int position) {
        Bundle args = new Bundle();
        // The whole list goes with the position so the slider can page through every image,
        // starting at the tapped one.
        args.putSerializable("images", images);
        args.putInt("position", position);
        ImageSliderFragment slider = ImageSliderFragment.newInstance();
        slider.setArguments(args);
        // The tag is how onRequestPermissionsResult, and the tests, find this fragment later.
        slider.show(getFragmentManager(), SLIDER_TAG);
    }

    /**
     * The storage permission is asked through this activity, so its answer goes on to the slider.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // If the slider was closed before the answer came, nothing finds it and the result is
        // dropped.
        Fragment slider = getFragmentManager().findFragmentByTag(SLIDER_TAG);
        if (slider != null) {
            slider.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes only to AppRater.checkLaunchCount, which AppStartTest shows raising the rate
        // dialog on a second launch a day after the first.
        AppRater.checkLaunchCount(this);
    }

    private class GalleryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, since cells map one to one onto list entries.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled cell when the grid offers one and inflates a new one otherwise.
            View cell = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.gallery_item, parent, false);
            ImageView image = cell.findViewById(R.id.gallery_image);
            // Picasso shows the placeholder while loading and keeps it if the load fails; a new
            // load into a reused cell's ImageView replaces that view's earlier request.
            Picasso.with(MainActivity.this).load(images.get(position).getUrl()).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(image);
            return cell;
        }
    }
}
