/*
 * Wraps a WebView that shows a map page from the app's assets and drives it by running Map.*
 * JavaScript calls. loadMap must be called to load the page. Once the page finishes, Map.onInit
 * receives the init parameter, and the public methods then send section commands the same way. A
 * touch listener feeds one-finger events to a double-tap detector and two-finger events to a pinch
 * detector. Scale changes are reported to the MapListener as zoom percentages and zoom-control
 * states, so setUpMapListener must be called before the user can touch or zoom the map.
 */
package com.dalrania.android.views.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.JsonReader;
import android.util.JsonToken;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.dalrania.android.R;
import com.dalrania.android.utils.BuildVarWrapper;
import com.dalrania.android.utils.VSLogger;
import com.dalrania.android.utils.ViewUtils;
import com.dalrania.android.views.web.CookieWebViewClient;

import org.json.JSONObject;

import java.io.IOException;
import java.io.StringReader;

@SuppressLint("SetJavaScriptEnabled")
public class MapWebViewContainer extends ConstraintLayout {
    private VSLogger logger;
    private WebView webView;
    private MapListener mapListener;
    private AppCompatButton zoomButton;
    /**
     * Both values are filled by configureWebView and stay null in edit mode. scaleToPercent
     * unboxes them, so it relies on that setup having run.
     */
    private Float minScale = null;
    private Float scaleRange = null;
    /**
     * On a double tap the WebView zooms in one step, and the listener receives the resulting
     * percentage with the max-zoom message.
     */
    private GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            webView.zoomIn();
            mapListener.showZoomMessage(R.string.map_zoom_max, scaleToPercent(webView.getScale()));
            return super.onDoubleTap(e);
        }
    });
    private ScaleGestureDetector scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.OnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Returning false means the detector keeps measuring from the gesture start. Only the
            // end of the pinch is acted on.
            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Must return true, or the detector abandons the gesture and onScaleEnd is never
            // reported.
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            mapListener.showZoomMessage(R.string.map_zoom_min, scaleToPercent(webView.getScale()));
        }
    });
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View v, MotionEvent event) {
            // Gestures with any other pointer count are ignored by both detectors.
            if (event.getPointerCount() == 2) {
                scaleDetector.onTouchEvent(event);
            } else if (event.getPointerCount() == 1) {
                gestureDetector.onTouchEvent(event);
            }
            // Returning false lets the WebView still handle the touch itself, including its
            // built-in zoom, while the detectors only observe.
            return false;
        }
    };

    public MapWebViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUpView(context);
    }

    private int scaleToPercent(float scale) {
        // Maps the current scale onto the range from minScale to five times minScale. For example,
        // with minScale 1.0 the range is 4.0, so scale 3.0 gives (3 - 1) / 4 * 100 = 50. Scales
        // below minScale are clamped to 0.
        return (int) Math.max(0, ((scale - minScale) / scaleRange) * 100);
    }

    private void runScript(String script) {
        // The result arrives JSON-encoded. Lenient parsing allows a bare value, and only a string
        // result becomes a long toast. Null, numbers and other values are ignored.
        webView.evaluateJavascript(script, result -> {
                    JsonReader reader = new JsonReader(new StringReader(result));
                    reader.setLenient(true);
                    try {
                        if (reader.peek() != JsonToken.NULL) {
                            if (reader.peek() == JsonToken.STRING) {
                                String msg = reader.nextString();
                                if (msg != null) {
                                    Toast toast = Toast.makeText(getContext().getApplicationContext(), msg, Toast.LENGTH_LONG);
                                    toast.show();
                                }
                            }
                        }
                    } catch (IOException e) {
                        logger.i("IOException");
                    } finally {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            logger.i("IOException");
                        }
                    }
                }
        );
    }

    private void configureWebView() {
        WebSettings webSettings = webView.getSettings();
        logger = new VSLogger();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccessFromFileURLs(true);

        // An initial scale of 1 percent, together with overview mode and a wide viewport, starts
        // the page zoomed fully out to fit the view.
        webView.setInitialScale(1);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        webView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorWhite));

        // Captured right after setup as the zoom floor. The range is derived from it as 5 *
        // minScale - minScale, which is 4 * minScale.
        minScale = webView.getScale();
        scaleRange = (webView.getScale() * 5) - minScale;

        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        if (BuildVarWrapper.INSTANCE.getDEBUG()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    private void setUpView(Context context) {
        // Inflates the layout into this view, so the WebView and button below are children of this
        // container.
        inflate(context, R.layout.widget_map_webview, this);
        webView = ViewUtils.bindView(this, R.id.event_map_webview);
        zoomButton = ViewUtils.bindView(this, R.id.zoomed_out_button);
        zoomButton.setOnClickListener((View v) -> {
            // zoomBy multiplies the current scale by 0.02, a large zoom-out, and the listener is
            // told that zoom-in was requested.
            webView.zoomBy(0.02f);
            mapListener.onZoomInRequested();
        });

        // The layout editor preview skips WebView configuration, so the logger and scale bounds
        // stay unset there.
        if (!isInEditMode()) {
            initMap();
        }
    }

    private void initMap() {
        configureWebView();
    }

    public void blinkSection(String sectionId) {
        // sectionId is inserted unquoted, so JavaScript reads it as a literal such as a number.
        // showSection, by contrast, quotes its arguments.
        String script = "Map.onBlinkSection(" + sectionId + ")";
        runScript(script);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void loadMap(String initParam) {
        webView.loadUrl("file:///android_asset/www/event/map.html");
        webView.setOnTouchListener(touchListener);
        webView.setWebViewClient(new CookieWebViewClient(CookieManager.getInstance()) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Map.onInit runs only after the page has loaded, so the Map object exists when
                // the parameter is passed. JSONObject.quote turns the parameter into a JavaScript
                // string literal.
                String script = "Map.onInit(" + JSONObject.quote(initParam) + ")";
                runScript(script);
                logger.i("Map Page Finished");
            }

            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                // A scale above the display density counts as zoomed in. The zoom button is shown,
                // and the listener gets (true, null).
                if (newScale > getResources().getDisplayMetrics().density) {
                    zoomButton.setVisibility(VISIBLE);
                    mapListener.updateZoomControls(true, null);
                } else {
                    // Only on the transition from zoomed in is the button hidden and (false, true)
                    // sent. (false, false) is sent on every zoomed-out change, so the transition
                    // produces two calls.
                    if (zoomButton.getVisibility() == VISIBLE) {
                        zoomButton.setVisibility(GONE);
                        mapListener.updateZoomControls(false, true);
                    }
                    mapListener.updateZoomControls(false, false);
                }
                super.onScaleChanged(view, oldScale, newScale);
            }
        });
    }

    public void clearSectionColors() {
        runScript("Map.onClearAllSectionColors()");
    }

    public void colorAllSections(boolean selected) {
        String script = "Map.onColorAllSections(" + selected + ")";
        runScript(script);
    }

    public void resetSelected() {
        runScript("Map.onResetSelected()");
    }

    public void selectSection(String sectionId) {
        String script = "Map.onSelectSection(" + sectionId + ")";
        runScript(script);
    }


    public void setUpMapListener(MapListener listener) {
        mapListener = listener;
    }

    public void showSection(String sectionId, String row, String quantity) {
        // Each argument is quoted separately, so sectionId, row and quantity reach JavaScript as
        // strings.
        String script = "Map.onShowSection(" + JSONObject.quote(sectionId) + ", " + JSONObject.quote(row) + ", " + JSONObject.quote(quantity) + ")";
        runScript(script);
    }

    public void showSections(String sectionIds) {
        String script = "Map.onShowSections(" + JSONObject.quote(sectionIds) + ")";
        runScript(script);
    }

    public void resetZoom() {
        // Scales by the reciprocal of the captured floor. For example, minScale 0.5 gives
        // zoomBy(2).
        webView.zoomBy(1 / minScale);
    }

    /**
     * Receives zoom feedback from the gesture detectors and from onScaleChanged. zoomShowing may
     * be null when only the capability changed.
     */
    public interface MapListener {
        void showZoomMessage(@StringRes int message, int scalePercent);

        void updateZoomControls(Boolean zoomCapable, Boolean zoomShowing);

        void onZoomInRequested ();
    }
}
