/*
 * Shows a five-day weather forecast for one fixed city, plus a detail block for the entry dated
 * today. On each resume it binds its widgets and then either starts an InteractHttpUntils_3
 * request, whose reply comes back through setWeather, or, when NetWorkState reports 3, reads the
 * cached copy from the file path Configs derives from the request URL. setWeather only stores the
 * list and posts a message. The handler then renders with initView, or on an empty reply falls
 * back to the cache, renders that and shows a toast. initView writes into the widget fields, so
 * findView must have run before any render.
 */
package com.garvavia.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.garvavia.cn.main.R;
import com.garvavia.core.datedeal.InteractHttpUntils_3;
import com.garvavia.core.datedeal.Parse;
import com.garvavia.core.datedeal.bean.WeatherBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.WeatherInterFace;
import com.garvavia.core.datedeal.network.NetWorkState;
import com.garvavia.manager.TitleManager;
import com.garvavia.untils.BitmapUtils;
import com.garvavia.untils.ShowToast;
import com.garvavia.untils.StringUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements WeatherInterFace to receive fetch results, and OnTouchListener only to consume
 * touches on its own root view. The widget fields stay null until findView runs in onResume.
 */
public final class WeatherFragment extends Fragment implements WeatherInterFace, View.OnTouchListener {

    /**
     * Root view inflated in onCreateView. findView looks up every widget through it, so
     * onCreateView must run before onResume.
     */
    private View view;
    /**
     * Set by the one-argument constructor, otherwise filled from the host activity in onCreate. It
     * is used for the network check, resources, display metrics and toasts.
     */
    private Context context;

    private ScrollView sv_weather;
    private FrameLayout fl_weather;
    /**
     * Background drawable last loaded for the header frame. It is replaced only when the
     * current-day weather text matches a listed keyword.
     */
    private Drawable drawable;
    private ProgressBar bar;
    /**
     * ll_weather receives the top padding computed by setTopHeight. ll_gone is the expandable
     * index section that the button shows and hides.
     */
    private LinearLayout ll_weather, ll_gone;

    private TextView tv_city, msg, temp, wind, update_time, time, clothes, car, liangshai, sport, umbrella, ray;

    private TextView temp_1_start, temp_1_end, date_1, week_1;

    private TextView temp_2_start, temp_2_end, date_2, week_2;

    private TextView temp_3_start, temp_3_end, date_3, week_3;

    private TextView temp_4_start, temp_4_end, date_4, week_4;

    private TextView temp_5_start, temp_5_end, date_5, week_5;
    private TextView damp, purple, tempNow;
    private ImageView image, weather_img;
    private ImageView iv_1_start, iv_1_end, iv_2_start, iv_2_end, iv_3_start, iv_3_end, iv_4_start, iv_4_end, iv_5_start, iv_5_end;

    /**
     * Parsed date of the list entry being rendered. It is overwritten on every loop pass in
     * initView.
     */
    private Date date;
    /**
     * Today's date, parsed through the same StringUtil routine as each entry's date so the two
     * compare as Date objects.
     */
    private Date curentdate;

    /**
     * A new request object is created each time initData takes the network path. Its result
     * arrives through setWeather with the request code passed in.
     */
    private InteractHttpUntils_3 untils;

    /**
     * City used both for the request and for the cache URL. Nothing in this class changes it, and
     * it is URL-encoded into locals, never in place.
     */
    private String city = "湘潭";

    /**
     * Top padding in pixels from setTopHeight, 0 until the first render with data.
     */
    private int top = 0;

    /**
     * Toggle state for the index section: true means the next click expands it. Because it is a
     * field, it keeps its value when initView sets a new click listener.
     */
    private boolean isclick = true;


    private Button button;
    /**
     * Cache URL built by initLocalData as Configs.Weather_url followed by the encoded city.
     */
    private String getUrl;

    /**
     * Keeps the given context directly. When the platform recreates the fragment it uses the
     * no-argument constructor instead, and onCreate fills the context.
     */
    public WeatherFragment(Context context) {
        this.context = context;
    }

    /**
     * Leaves context null; onCreate replaces it with the host activity.
     */
    public WeatherFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs after the fragment is attached, so getActivity returns the host here. This
        // fallback covers every instance not built with the one-argument constructor.
        if (context == null) {
            context = getActivity();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with StatService.onPause in onPause, so each call marks one visible period of
        // this fragment.
        StatService.onResume(this);
        TitleManager.getInstance().changeTitle("天气");
        // findView must come before initData, because initData shows the progress bar at once and
        // the cache path renders immediately. Both run on every resume, so returning to this
        // fragment fetches or reads the cache again.
        findView();
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters from the container are not applied to
        // the root. The root is kept for findView.
        view = inflater.inflate(R.layout.weather, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Registers the fragment itself as touch listener on its root view.
        view.setOnTouchListener(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Returning true marks every touch that reaches the root as consumed, so touches no child
        // handles go no further than this fragment's view.
        return true;
    }

    /**
     * Picks the data source. Any network state other than 3 shows the progress bar and starts an
     * asynchronous request whose reply comes through setWeather. State 3 reads the cached copy and
     * renders at once; initView hides the bar in both cases.
     */
    private void initData() {
        if (NetWorkState.getState(context) != 3) {
            bar.setVisibility(View.VISIBLE);
            // encode into a local so the city field is not encoded again on every resume
            String encodedCity = city;
            try {
                // If encoding throws, the city is sent in its raw form.
                encodedCity = URLEncoder.encode(city, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Configs.Weather is the request code, and setWeather ignores replies carrying any
            // other code.
            untils = new InteractHttpUntils_3(context, this, encodedCity, Configs.Weather);
            untils.execute();

        } else {
            // initLocalData must fill weatherlist before initView reads it.
            initLocalData();
            initView();
        }

    }

    /**
     * Loads the forecast from disk instead of the network. The encoded city forms the same URL the
     * request would use, and Configs.getFilePath maps that URL to the file Parse.getWeather reads.
     */
    private void initLocalData() {
        String encodedCity = city;
        try {
            encodedCity = URLEncoder.encode(city, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        getUrl = Configs.Weather_url + encodedCity;
        // Replaces the whole list with whatever the parser returns, possibly null. initView checks
        // for null before rendering anything.
        weatherlist = Parse.getWeather(Configs.getFilePath(getUrl));

    }

    /**
     * Binds every widget field from the inflated root. An id missing from R.layout.weather leaves
     * its field null, and the first use in initView then fails.
     */
    private void findView() {
        bar = (ProgressBar) view.findViewById(R.id.bar);
        fl_weather = (FrameLayout) view.findViewById(R.id.fl_weather);

        sv_weather = (ScrollView) view.findViewById(R.id.sv_weather);

        ll_weather = (LinearLayout) view.findViewById(R.id.ll_weather);

        tv_city = (TextView) view.findViewById(R.id.weather_city);
        msg = (TextView) view.findViewById(R.id.weather_msg);
        tempNow = (TextView) view.findViewById(R.id.weather_tempNow);
        time = (TextView) view.findViewById(R.id.weather_pubtime);
        image = (ImageView) view.findViewById(R.id.weather_img);
        weather_img = (ImageView) view.findViewById(R.id.weather);

        temp = (TextView) view.findViewById(R.id.weather_temp);
        wind = (TextView) view.findViewById(R.id.weather_wind);
        damp = (TextView) view.findViewById(R.id.weather_damp);
        purple = (TextView) view.findViewById(R.id.weather_purple);

        temp_1_start = (TextView) view.findViewById(R.id.temp_1_start);
        temp_1_end = (TextView) view.findViewById(R.id.temp_1_end);

        temp_2_start = (TextView) view.findViewById(R.id.temp_2_start);
        temp_2_end = (TextView) view.findViewById(R.id.temp_2_end);

        temp_3_start = (TextView) view.findViewById(R.id.temp_3_start);
        temp_3_end = (TextView) view.findViewById(R.id.temp_3_end);

        temp_4_start = (TextView) view.findViewById(R.id.temp_4_start);
        temp_4_end = (TextView) view.findViewById(R.id.temp_4_end);

        temp_5_start = (TextView) view.findViewById(R.id.temp_5_start);
        temp_5_end = (TextView) view.findViewById(R.id.temp_5_end);

        iv_1_start = (ImageView) view.findViewById(R.id.iv_1_start);

        iv_1_end = (ImageView) view.findViewById(R.id.iv_1_end);

        iv_2_start = (ImageView) view.findViewById(R.id.iv_2_start);

        iv_2_end = (ImageView) view.findViewById(R.id.iv_2_end);

        iv_3_start = (ImageView) view.findViewById(R.id.iv_3_start);

        iv_3_end = (ImageView) view.findViewById(R.id.iv_3_end);

        iv_4_start = (ImageView) view.findViewById(R.id.iv_4_start);

        iv_4_end = (ImageView) view.findViewById(R.id.iv_4_end);

        iv_5_start = (ImageView) view.findViewById(R.id.iv_5_start);

        iv_5_end = (ImageView) view.findViewById(R.id.iv_5_end);

        week_1 = (TextView) view.findViewById(R.id.week_1);
        week_2 = (TextView) view.findViewById(R.id.week_2);
        week_3 = (TextView) view.findViewById(R.id.week_3);
        week_4 = (TextView) view.findViewById(R.id.week_4);
        week_5 = (TextView) view.findViewById(R.id.week_5);

        date_1 = (TextView) view.findViewById(R.id.date_1);
        date_2 = (TextView) view.findViewById(R.id.date_2);
        date_3 = (TextView) view.findViewById(R.id.date_3);
        date_4 = (TextView) view.findViewById(R.id.date_4);
        date_5 = (TextView) view.findViewById(R.id.date_5);

        update_time = (TextView) view.findViewById(R.id.update_time);
        clothes = (TextView) view.findViewById(R.id.weather_clothes_content);

        car = (TextView) view.findViewById(R.id.weather_car_content);
        liangshai = (TextView) view.findViewById(R.id.weather_liangshai_content);
        sport = (TextView) view.findViewById(R.id.weather_sport_content);
        umbrella = (TextView) view.findViewById(R.id.weather_umbrella_content);
        ray = (TextView) view.findViewById(R.id.weather_ray_content);

        button = (Button) view.findViewById(R.id.index_expand);
        ll_gone = (LinearLayout) view.findViewById(R.id.ll_gone);

    }

    /**
     * Pushes the content down by a fraction of the screen height in pixels. Heights of exactly 854
     * and 800 use divisors 5.0 and 4.5. Every other height, including the listed 1920 and 1280,
     * uses 3.5. Examples: 1920 gives 548 (548.57 truncated), 854 gives 170, 800 gives 177, 720
     * gives 205.
     */
    private void setTopHeight() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float height = dm.heightPixels;
        System.out.println("height==" + height);
        // The test is exact on the pixel count, so a height of 1919 falls through to the default
        // divisor.
        if (height == 1920)
            top = (int) (height / 3.5f);
        else if (height == 1280)
            top = (int) (height / 3.5f);
        else if (height == 854)
            top = (int) (height / 5.0f);
        else if (height == 800)
            top = (int) (height / 4.5f);
        else
            top = (int) (height / 3.5f);
        System.out.println("top==" + top);
        // Only the top padding is set; left, right and bottom become 0.
        ll_weather.setPadding(0, top, 0, 0);
    }

    /**
     * Renders weatherlist into the widgets. It must run after findView and on the thread that owns
     * the views, which is why network replies reach it through handler. When the list is null it
     * only hides the progress bar.
     */
    private void initView() {

        if (weatherlist != null) {
            setTopHeight();
            // Indexes 0 to 4 fill the five forecast slots. Later entries fill no slot but can
            // still drive the header block if their date is today.
            for (int i = 0; i < weatherlist.size(); i++) {

                // The current date is recomputed on each pass and parsed the same way as the entry
                // date, so the equality test at the end of the loop compares two parsed dates.
                date = StringUtil.getStr2Date(weatherlist.get(i).getDate());
                curentdate = StringUtil.getStr2Date(StringUtil
                        .getCurentDateAsString());

                String arr_temp = weatherlist.get(i).getTemp();
                // Splits the temperature range on '~'. "10~18" gives two parts, for the start and
                // end labels. "15" gives one part, used for both labels. Three or more parts set
                // neither label.
                String[] arr = arr_temp.split("~");

                String weather = weatherlist.get(i).getWeather();
                // Splits the weather text on 转. "多云转晴" gives a start part and an end part, each
                // mapped to its own icon. Any other part count uses only the first part, for both
                // icons.
                String[] weather_arr = weather.split("转");

                if (i == 0) {
                    if (weather_arr.length == 2) {
                        // Keywords are tested in a fixed order and the first match wins. "雨夹雪"
                        // therefore gets the rain icon, because 雨 is tried before 雪. A part that
                        // matches no keyword leaves the icon as it was.
                        if (weather_arr[0].contains("晴")) {
                            iv_1_start.setImageResource(R.drawable.temp_sun);
                        } else if (weather_arr[0].contains("多云")) {
                            iv_1_start.setImageResource(R.drawable.temp_duoyun);
                        } else if (weather_arr[0].contains("阴")) {
                            iv_1_start.setImageResource(R.drawable.temp_yin);
                        } else if (weather_arr[0].contains("雨")) {
                            iv_1_start.setImageResource(R.drawable.temp_rain);
                        } else if (weather_arr[0].contains("雷")) {
                            iv_1_start.setImageResource(R.drawable.temp_lei);
                        } else if (weather_arr[0].contains("雪")) {
                            iv_1_start.setImageResource(R.drawable.temp_snow);
                        }

                        // The end icon is decided on its own from the second part, with the same
                        // keyword order.
                        if (weather_arr[1].contains("晴")) {
                            iv_1_end.setImageResource(R.drawable.temp_sun);
                        } else if (weather_arr[1].contains("多云")) {
                            iv_1_end.setImageResource(R.drawable.temp_duoyun);
                        } else if (weather_arr[1].contains("阴")) {
                            iv_1_end.setImageResource(R.drawable.temp_yin);
                        } else if (weather_arr[1].contains("雨")) {
                            iv_1_end.setImageResource(R.drawable.temp_rain);
                        } else if (weather_arr[1].contains("雷")) {
                            iv_1_end.setImageResource(R.drawable.temp_lei);
                        } else if (weather_arr[1].contains("雪")) {
                            iv_1_end.setImageResource(R.drawable.temp_snow);
                        }
                    } else {
                        // With no 转 split, one description covers the whole day, so both icons get
                        // the same image.
                        if (weather_arr[0].contains("晴")) {
                            iv_1_start.setImageResource(R.drawable.temp_sun);
                            iv_1_end.setImageResource(R.drawable.temp_sun);
                        } else if (weather_arr[0].contains("多云")) {
                            iv_1_end.setImageResource(R.drawable.temp_duoyun);
                            iv_1_start.setImageResource(R.drawable.temp_duoyun);
                        } else if (weather_arr[0].contains("阴")) {
                            iv_1_end.setImageResource(R.drawable.temp_yin);
                            iv_1_start.setImageResource(R.drawable.temp_yin);
                        } else if (weather_arr[0].contains("雨")) {
                            iv_1_end.setImageResource(R.drawable.temp_rain);
                            iv_1_start.setImageResource(R.drawable.temp_rain);
                        } else if (weather_arr[0].contains("雷")) {
                            iv_1_end.setImageResource(R.drawable.temp_lei);
                            iv_1_start.setImageResource(R.drawable.temp_lei);
                        } else if (weather_arr[0].contains("雪")) {
                            iv_1_end.setImageResource(R.drawable.temp_snow);
                            iv_1_start.setImageResource(R.drawable.temp_snow);
                        }
                    }

                    if (arr.length == 2) {
                        temp_1_start.setText(arr[0]);
                        temp_1_end.setText(arr[1]);
                    } else if (arr.length == 1) {
                        temp_1_start.setText(arr[0]);
                        temp_1_end.setText(arr[0]);
                    }

                    date_1.setText(StringUtil.getStr2DT(date));
                    if (date != null && !"".equals(date)) {
                        // The first slot is labeled by position, not by comparing its date with
                        // today's.
                        week_1.setText("今天");
                    }

                } else if (i == 1) {
                    // Slots two to five repeat the first slot's icon and temperature rules on
                    // their own views.
                    if (weather_arr.length == 2) {
                        if (weather_arr[0].contains("晴")) {
                            iv_2_start.setImageResource(R.drawable.temp_sun);
                        } else if (weather_arr[0].contains("多云")) {
                            iv_2_start.setImageResource(R.drawable.temp_duoyun);
                        } else if (weather_arr[0].contains("阴")) {
                            iv_2_start.setImageResource(R.drawable.temp_yin);
                        } else if (weather_arr[0].contains("雨")) {
                            iv_2_start.setImageResource(R.drawable.temp_rain);
                        } else if (weather_arr[0].contains("雷")) {
                            iv_2_start.setImageResource(R.drawable.temp_lei);
                        } else if (weather_arr[0].contains("雪")) {
                            iv_2_start.setImageResource(R.drawable.temp_snow);
                        }

                        if (weather_arr[1].contains("晴")) {
                            iv_2_end.setImageResource(R.drawable.temp_sun);
                        } else if (weather_arr[1].contains("多云")) {
                            iv_2_end.setImageResource(R.drawable.temp_duoyun);
                        } else if (weather_arr[1].contains("阴")) {
                            iv_2_end.setImageResource(R.drawable.temp_yin);
                        } else if (weather_arr[1].contains("雨")) {
                            iv_2_end.setImageResource(R.drawable.temp_rain);
                        } else if (weather_arr[1].contains("雷")) {
                            iv_2_end.setImageResource(R.drawable.temp_lei);
                        } else if (weather_arr[1].contains("雪")) {
                            iv_2_end.setImageResource(R.drawable.temp_snow);
                        }
                    } else {
                        if (weather_arr[0].contains("晴")) {
                            iv_2_start.setImageResource(R.drawable.temp_sun);
                            iv_2_end.setImageResource(R.drawable.temp_sun);
                        } else if (weather_arr[0].contains("多云")) {
                            iv_2_end.setImageResource(R.drawable.temp_duoyun);
                            iv_2_start.setImageResource(R.drawable.temp_duoyun);
                        } else if (weather_arr[0].contains("阴")) {
                            iv_2_end.setImageResource(R.drawable.temp_yin);
                            iv_2_start.setImageResource(R.drawable.temp_yin);
                        } else if (weather_arr[0].contains("雨")) {
                            iv_2_end.setImageResource(R.drawable.temp_rain);
                            iv_2_start.setImageResource(R.drawable.temp_rain);
                        } else if (weather_arr[0].contains("雷")) {
                            iv_2_end.setImageResource(R.drawable.temp_lei);
                            iv_2_start.setImageResource(R.drawable.temp_lei);
                        } else if (weather_arr[0].contains("雪")) {
                            iv_2_end.setImageResource(R.drawable.temp_snow);
                            iv_2_start.setImageResource(R.drawable.temp_snow);
                        }
                    }

                    if (arr.length == 2) {
                        temp_2_start.setText(arr[0]);
                        temp_2_end.setText(arr[1]);
                    } else if (arr.length == 1) {
                        temp_2_start.setText(arr[0]);
                        temp_2_end.setText(arr[0]);
                    }

                    date_2.setText(StringUtil.getStr2DT(date));
                    if (date != null && !"".equals(date)) {
                        // The second slot is labeled by position, like the first.
                        week_2.setText("明天");
                    }
                } else if (i == 2) {
                    if (weather_arr.length == 2) {
                        if (weather_arr[0].contains("晴")) {
                            iv_3_start.setImageResource(R.drawable.temp_sun);
                        } else if (weather_arr[0].contains("多云")) {
                            iv_3_start.setImageResource(R.drawable.temp_duoyun);
                        } else if (weather_arr[0].contains("阴")) {
                            iv_3_start.setImageResource(R.drawable.temp_yin);
                        } else if (weather_arr[0].contains("雨")) {
                            iv_3_start.setImageResource(R.drawable.temp_rain);
                        } else if (weather_arr[0].contains("雷")) {
                            iv_3_start.setImageResource(R.drawable.temp_lei);
                        } else if (weather_arr[0].contains("雪")) {
                            iv_3_start.setImageResource(R.drawable.temp_snow);
                        }

                        if (weather_arr[1].contains("晴")) {
                            iv_3_end.setImageResource(R.drawable.temp_sun);
                        } else if (weather_arr[1].contains("多云")) {
                            iv_3_end.setImageResource(R.drawable.temp_duoyun);
                        } else if (weather_arr[1].contains("阴")) {
                            iv_3_end.setImageResource(R.drawable.temp_yin);
                        } else if (weather_arr[1].contains("雨")) {
                            iv_3_end.setImageResource(R.drawable.temp_rain);
                        } else if (weather_arr[1].contains("雷")) {
                            iv_3_end.setImageResource(R.drawable.temp_lei);
                        } else if (weather_arr[1].contains("雪")) {
                            iv_3_end.setImageResource(R.drawable.temp_snow);
                        }
                    } else {
                        if (weather_arr[0].contains("晴")) {
                            iv_3_start.setImageResource(R.drawable.temp_sun);
                            iv_3_end.setImageResource(R.drawable.temp_sun);
                        } else if (weather_arr[0].contains("多云")) {
                            iv_3_end.setImageResource(R.drawable.temp_duoyun);
                            iv_3_start.setImageResource(R.drawable.temp_duoyun);
                        } else if (weather_arr[0].contains("阴")) {
                            iv_3_end.setImageResource(R.drawable.temp_yin);
                            iv_3_start.setImageResource(R.drawable.temp_yin);
                        } else if (weather_arr[0].contains("雨")) {
                            iv_3_end.setImageResource(R.drawable.temp_rain);
                            iv_3_start.setImageResource(R.drawable.temp_rain);
                        } else if (weather_arr[0].contains("雷")) {
                            iv_3_end.setImageResource(R.drawable.temp_lei);
                            iv_3_start.setImageResource(R.drawable.temp_lei);
                        } else if (weather_arr[0].contains("雪")) {
                            iv_3_end.setImageResource(R.drawable.temp_snow);
                            iv_3_start.setImageResource(R.drawable.temp_snow);
                        }
                    }
                    if (arr.length == 2) {
                        temp_3_start.setText(arr[0]);
                        temp_3_end.setText(arr[1]);
                    } else if (arr.length == 1) {
                        temp_3_start.setText(arr[0]);
                        temp_3_end.setText(arr[0]);
                    }

                    date_3.setText(StringUtil.getStr2DT(date));
                    // From the third slot on, the label is the entry's own week text.
                    week_3.setText(weatherlist.get(i).getWeek());
                } else if (i == 3) {
                    if (weather_arr.length == 2) {
                        if (weather_arr[0].contains("晴")) {
                            iv_4_start.setImageResource(R.drawable.temp_sun);
                        } else if (weather_arr[0].contains("多云")) {
                            iv_4_start.setImageResource(R.drawable.temp_duoyun);
                        } else if (weather_arr[0].contains("阴")) {
                            iv_4_start.setImageResource(R.drawable.temp_yin);
                        } else if (weather_arr[0].contains("雨")) {
                            iv_4_start.setImageResource(R.drawable.temp_rain);
                        } else if (weather_arr[0].contains("雷")) {
                            iv_4_start.setImageResource(R.drawable.temp_lei);
                        } else if (weather_arr[0].contains("雪")) {
                            iv_4_start.setImageResource(R.drawable.temp_snow);
                        }

                        if (weather_arr[1].contains("晴")) {
                            iv_4_end.setImageResource(R.drawable.temp_sun);
                        } else if (weather_arr[1].contains("多云")) {
                            iv_4_end.setImageResource(R.drawable.temp_duoyun);
                        } else if (weather_arr[1].contains("阴")) {
                            iv_4_end.setImageResource(R.drawable.temp_yin);
                        } else if (weather_arr[1].contains("雨")) {
                            iv_4_end.setImageResource(R.drawable.temp_rain);
                        } else if (weather_arr[1].contains("雷")) {
                            iv_4_end.setImageResource(R.drawable.temp_lei);
                        } else if (weather_arr[1].contains("雪")) {
                            iv_4_end.setImageResource(R.drawable.temp_snow);
                        }
                    } else {

                        if (weather_arr[0].contains("晴")) {
                            iv_4_start.setImageResource(R.drawable.temp_sun);
                            iv_4_end.setImageResource(R.drawable.temp_sun);
                        } else if (weather_arr[0].contains("多云")) {
                            iv_4_end.setImageResource(R.drawable.temp_duoyun);
                            iv_4_start.setImageResource(R.drawable.temp_duoyun);
                        } else if (weather_arr[0].contains("阴")) {
                            iv_4_end.setImageResource(R.drawable.temp_yin);
                            iv_4_start.setImageResource(R.drawable.temp_yin);
                        } else if (weather_arr[0].contains("雨")) {
                            iv_4_end.setImageResource(R.drawable.temp_rain);
                            iv_4_start.setImageResource(R.drawable.temp_rain);
                        } else if (weather_arr[0].contains("雷")) {
                            iv_4_end.setImageResource(R.drawable.temp_lei);
                            iv_4_start.setImageResource(R.drawable.temp_lei);
                        } else if (weather_arr[0].contains("雪")) {
                            iv_4_end.setImageResource(R.drawable.temp_snow);
                            iv_4_start.setImageResource(R.drawable.temp_snow);
                        }
                    }

                    if (arr.length == 2) {
                        temp_4_start.setText(arr[0]);
                        temp_4_end.setText(arr[1]);
                    } else if (arr.length == 1) {
                        temp_4_start.setText(arr[0]);
                        temp_4_end.setText(arr[0]);
                    }

                    date_4.setText(StringUtil.getStr2DT(date));
                    week_4.setText(weatherlist.get(i).getWeek());
                } else if (i == 4) {
                    if (weather_arr.length == 2) {
                        if (weather_arr[0].contains("晴")) {
                            iv_5_start.setImageResource(R.drawable.temp_sun);
                        } else if (weather_arr[0].contains("多云")) {
                            iv_5_start.setImageResource(R.drawable.temp_duoyun);
                        } else if (weather_arr[0].contains("阴")) {
                            iv_5_start.setImageResource(R.drawable.temp_yin);
                        } else if (weather_arr[0].contains("雨")) {
                            iv_5_start.setImageResource(R.drawable.temp_rain);
                        } else if (weather_arr[0].contains("雷")) {
                            iv_5_start.setImageResource(R.drawable.temp_lei);
                        } else if (weather_arr[0].contains("雪")) {
                            iv_5_start.setImageResource(R.drawable.temp_snow);
                        }

                        if (weather_arr[1].contains("晴")) {
                            iv_5_end.setImageResource(R.drawable.temp_sun);
                        } else if (weather_arr[1].contains("多云")) {
                            iv_5_end.setImageResource(R.drawable.temp_duoyun);
                        } else if (weather_arr[1].contains("阴")) {
                            iv_5_end.setImageResource(R.drawable.temp_yin);
                        } else if (weather_arr[1].contains("雨")) {
                            iv_5_end.setImageResource(R.drawable.temp_rain);
                        } else if (weather_arr[1].contains("雷")) {
                            iv_5_end.setImageResource(R.drawable.temp_lei);
                        } else if (weather_arr[1].contains("雪")) {
                            iv_5_end.setImageResource(R.drawable.temp_snow);
                        }
                    } else {
                        if (weather_arr[0].contains("晴")) {
                            iv_5_start.setImageResource(R.drawable.temp_sun);
                            iv_5_end.setImageResource(R.drawable.temp_sun);
                        } else if (weather_arr[0].contains("多云")) {
                            iv_5_end.setImageResource(R.drawable.temp_duoyun);
                            iv_5_start.setImageResource(R.drawable.temp_duoyun);
                        } else if (weather_arr[0].contains("阴")) {
                            iv_5_end.setImageResource(R.drawable.temp_yin);
                            iv_5_start.setImageResource(R.drawable.temp_yin);
                        } else if (weather_arr[0].contains("雨")) {
                            iv_5_end.setImageResource(R.drawable.temp_rain);
                            iv_5_start.setImageResource(R.drawable.temp_rain);
                        } else if (weather_arr[0].contains("雷")) {
                            iv_5_end.setImageResource(R.drawable.temp_lei);
                            iv_5_start.setImageResource(R.drawable.temp_lei);
                        } else if (weather_arr[0].contains("雪")) {
                            iv_5_end.setImageResource(R.drawable.temp_snow);
                            iv_5_start.setImageResource(R.drawable.temp_snow);
                        }
                    }


                    if (arr.length == 2) {
                        temp_5_start.setText(arr[0]);
                        temp_5_end.setText(arr[1]);
                    } else if (arr.length == 1) {
                        temp_5_start.setText(arr[0]);
                        temp_5_end.setText(arr[0]);
                    }

                    date_5.setText(StringUtil.getStr2DT(date));
                    week_5.setText(weatherlist.get(i).getWeek());
                }


                // The header block is filled from any entry whose date equals today's, whichever
                // slot it sits in. It matches keywords against the whole weather text and adds two
                // keywords the slots lack. So "多云转晴" gets cloud and sun slot icons but a sun
                // header, because 晴 is tested first.
                if (curentdate.equals(date)) {
                    tv_city.setText(weatherlist.get(i).getCity());
                    msg.setText(weather);
                    // The current temperature comes from its own field, separate from the split
                    // range used in the slots.
                    tempNow.setText(weatherlist.get(i).getTempNow());
                    time.setText(weatherlist.get(i).getDate());

                    if (weather.contains("晴")) {
                        // Each branch reads a background through BitmapUtils for the frame and
                        // gives both image views the matching icon. Text with no listed keyword
                        // leaves the background and icons unchanged.
                        drawable = BitmapUtils.readBitMap2Drawable(context, R.drawable.fl_sun);
                        fl_weather.setBackground(drawable);

                        image.setImageResource(R.drawable.sun);
                        weather_img.setImageResource(R.drawable.sun);

                    } else if (weather.contains("多云")) {
                        drawable = BitmapUtils.readBitMap2Drawable(context, R.drawable.fl_yun);
                        fl_weather.setBackground(drawable);
                        image.setImageResource(R.drawable.duoyun);

                        weather_img.setImageResource(R.drawable.duoyun);
                    } else if (weather.contains("阴")) {
                        drawable = BitmapUtils.readBitMap2Drawable(context, R.drawable.fl_yin);
                        fl_weather.setBackground(drawable);
                        image.setImageResource(R.drawable.yin);

                        weather_img.setImageResource(R.drawable.yin);
                    } else if (weather.contains("雨")) {
                        drawable = BitmapUtils.readBitMap2Drawable(context, R.drawable.fl_rain);
                        fl_weather.setBackground(drawable);
                        image.setImageResource(R.drawable.rain);

                        weather_img.setImageResource(R.drawable.rain);
                    } else if (weather.contains("雷")) {
                        drawable = BitmapUtils.readBitMap2Drawable(context, R.drawable.fl_lei);
                        fl_weather.setBackground(drawable);

                        image.setImageResource(R.drawable.lei);

                        weather_img.setImageResource(R.drawable.lei);
                    } else if (weather.contains("雪")) {
                        drawable = BitmapUtils.readBitMap2Drawable(context, R.drawable.fl_snow);
                        fl_weather.setBackground(drawable);
                        image.setImageResource(R.drawable.snow);

                        weather_img.setImageResource(R.drawable.snow);
                    } else if (weather.contains("雾")) {
                        drawable = BitmapUtils.readBitMap2Drawable(context, R.drawable.fl_wu);
                        fl_weather.setBackground(drawable);
                        image.setImageResource(R.drawable.wu);

                        weather_img.setImageResource(R.drawable.wu);
                    } else if (weather.contains("霾")) {
                        drawable = BitmapUtils.readBitMap2Drawable(context, R.drawable.fl_mai);
                        fl_weather.setBackground(drawable);
                        image.setImageResource(R.drawable.mai);

                        weather_img.setImageResource(R.drawable.mai);
                    }

                    // The header shows the full range text unsplit, for example "10~18".
                    temp.setText(arr_temp);
                    wind.setText(weatherlist.get(i).getWind());
                    // The humidity label always shows this fixed text rather than a value from the
                    // entry.
                    damp.setText("80%");
                    purple.setText(weatherlist.get(i).getPurple());
                    update_time.setText(weatherlist.get(i).getDate());
                    clothes.setText(weatherlist.get(i).getClothes());

                    car.setText(weatherlist.get(i).getCar());
                    liangshai.setText(weatherlist.get(i).getClothes());
                    sport.setText(weatherlist.get(i).getSport());
                    umbrella.setText(weatherlist.get(i).getCold());
                    ray.setText(weatherlist.get(i).getPurple());
                }

            }
            // A new listener is set on every render. It flips the section between VISIBLE and GONE
            // and sets the label to match, based on isclick rather than the section's current
            // visibility.
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (isclick) {
                        button.setText("收起指数");
                        ll_gone.setVisibility(View.VISIBLE);

                    } else {
                        button.setText("更多指数");
                        ll_gone.setVisibility(View.GONE);
                    }
                    isclick = !isclick;
                }
            });

            // The scroll content becomes visible only after a non-null list has been rendered.
            sv_weather.setVisibility(View.VISIBLE);

        }

        // Runs whether or not there was data, so the progress bar is never left visible after a
        // render.
        bar.setVisibility(View.GONE);
    }

    /**
     * Starts empty and is replaced by setWeather or initLocalData. setWeather only stores
     * non-empty lists, so only initLocalData can make it null.
     */
    List<WeatherBean> weatherlist = new ArrayList<WeatherBean>();

    @Override
    public void setWeather(List<WeatherBean> list, int code) {
        if (code == Configs.Weather) {
            if (list != null && list.size() > 0) {
                weatherlist = list;

                // A new Message per reply; its what field, 1 or 2, is the only thing handleMessage
                // reads.
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            } else {
                Message message = new Message();
                message.what = 2;
                handler.sendMessage(message);
            }
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it handles messages on the looper of the
     * thread that constructed the fragment. The view updates in initView run there.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    // The list was already replaced in setWeather before this message was sent.
                    initView();
                    break;
                case 2:
                    // Cache fallback: reads the stored copy, renders whatever it yields, then
                    // shows the toast even if the cache is empty as well.
                    initLocalData();
                    initView();
                    ShowToast.Showtoasts(context, "服务器有点懒，请稍后试试吧");
                    break;
            }
            ;
            super.handleMessage(msg);
        }
    };
}
