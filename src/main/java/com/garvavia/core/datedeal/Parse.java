package com.garvavia.core.datedeal;

import com.garvavia.core.datedeal.bean.AdBean;
import com.garvavia.core.datedeal.bean.AdPathBean;
import com.garvavia.core.datedeal.bean.AdsBean;
import com.garvavia.core.datedeal.bean.AtLastListBean;
import com.garvavia.core.datedeal.bean.BaseJsonBean;
import com.garvavia.core.datedeal.bean.ChannelAllDetaBean;
import com.garvavia.core.datedeal.bean.ChannelBean;
import com.garvavia.core.datedeal.bean.CommentsBean;
import com.garvavia.core.datedeal.bean.DateDealBillBean;
import com.garvavia.core.datedeal.bean.DateDealBillChild;
import com.garvavia.core.datedeal.bean.DemendAllBean;
import com.garvavia.core.datedeal.bean.HistoryBean;
import com.garvavia.core.datedeal.bean.IconBean;
import com.garvavia.core.datedeal.bean.LoginBean;
import com.garvavia.core.datedeal.bean.MainJsonBean;
import com.garvavia.core.datedeal.bean.NewContentChildBean;
import com.garvavia.core.datedeal.bean.NewContentJsonBean;
import com.garvavia.core.datedeal.bean.NewsProgramBean;
import com.garvavia.core.datedeal.bean.RegisterBean;
import com.garvavia.core.datedeal.bean.ResultBean;
import com.garvavia.core.datedeal.bean.SubjectBean;
import com.garvavia.core.datedeal.bean.ViewBean;
import com.garvavia.core.datedeal.bean.WeatherBean;
import com.garvavia.core.datedeal.untils.HttpUntils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析json工具类
 */
public class Parse {
    /**
     * Shared by every method. Each call reassigns it to its own path before the exists check, so
     * after any call it refers to the most recently requested path; it is read only by that exists
     * check.
     */
    private static File file;

    /**
     * 获得当前版本号
     *
     * @param path 路径
     * @return 版本号, 读取失败时为0
     */
    public static int getVersion(String path) {
        // Returns the int stored under "version" in a top-level JSON object. A missing file, a
        // read or parse failure and a missing key all end in 0, and the catch block is empty, so a
        // caller cannot tell a real version 0 from a missing or unreadable file.
        file = new File(path);
        if (file.exists()) {
            try {
                FileInputStream inputStream = new FileInputStream(file);
                // The whole file is loaded into memory as bytes before parsing; new String then
                // decodes them with the platform default charset, so non-ASCII text depends on
                // that default.
                byte[] date = HttpUntils.readStream(inputStream);

                JSONObject object = new JSONObject(new String(date));
                // optInt converts numeric strings and falls back to 0. For example, {"version":3}
                // gives 3, {"version":"3"} also gives 3, and {} or {"version":"x"} gives 0.
                return object.optInt("version");
            } catch (Exception e) {

            }
        }

        // Reached both when the file does not exist and when reading or parsing threw inside the
        // try block.
        return 0;

    }

    /**
     * 解析view列表
     *
     * @param path 路径
     * @return 返回view对象列表
     */
    public static List<ViewBean> getViews(String path) {

        file = new File(path);
        if (file.exists()) {
            // The root must be a JSON array of node objects. The list is created only once the
            // file is known to exist, so null means a missing file, while an empty or partial list
            // means the file existed but was empty or broken.
            List<ViewBean> list = new ArrayList<ViewBean>();
            try {
                FileInputStream inputStream = new FileInputStream(file);
                byte[] date = HttpUntils.readStream(inputStream);

                JSONArray array = new JSONArray(new String(date));
                for (int i = 0; i < array.length(); i++) {
                    // A new picture list for every node, so no node shares or inherits another
                    // node's paths.
                    List<String> piclist = new ArrayList<String>();
                    ViewBean bean = new ViewBean();
                    // opt(i) returns the raw element. The cast throws ClassCastException when an
                    // entry is not an object, and that ends the whole parse through the catch
                    // below.
                    JSONObject jsonOb = (JSONObject) array.opt(i);
                    // optString turns absent scalar fields into empty strings, so among the node's
                    // own keys only the nodePics array can stop the parse.
                    bean.setPubtime(jsonOb.optString("pubtime"));
                    bean.setId(jsonOb.optString("id"));
                    bean.setRecordNum(jsonOb.optString("recordNum"));
                    bean.setParentId(jsonOb.optString("parentId"));
                    bean.setRootId(jsonOb.optString("rootId"));
                    bean.setName(jsonOb.optString("name"));
                    bean.setAttr(jsonOb.optString("attr"));
                    // getJSONArray makes "nodePics" mandatory. If one node lacks it, the exception
                    // skips every later node. For example, with three nodes where the second has
                    // no nodePics, the returned list holds one ViewBean.
                    JSONArray jsonA = jsonOb.getJSONArray("nodePics");
                    for (int k = 0; k < jsonA.length(); k++) {
                        // toString turns each picture entry into text. A number such as 5 becomes
                        // "5" and a nested object becomes its JSON text, so entries that are not
                        // strings are kept rather than rejected.
                        String paths = jsonA.get(k).toString();

                        piclist.add(paths);
                    }
                    bean.setNodePics(piclist);
                    list.add(bean);
                }
                // The normal return. The second return after the catch hands back the list with
                // the nodes completed before the failure.
                return list;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return list;
        }
        // null here means only that no file exists at the path.
        return null;

    }

    /**
     * 解析历史记录列表
     *
     * @param path 路径
     */
    public static List<HistoryBean> getHistory(String path) {
        file = new File(path);
        if (file.exists()) {
            // The root must be an array of history records. Every field goes through opt getters,
            // so missing keys become "" or 0, and only a root that is not an array or an entry
            // that is not an object stops the parse.
            List<HistoryBean> list = new ArrayList<HistoryBean>();
            try {
                FileInputStream inputStream = new FileInputStream(file);
                byte[] date = HttpUntils.readStream(inputStream);
                JSONArray array = new JSONArray(new String(date));

                for (int i = 0; i < array.length(); i++) {

                    HistoryBean bean = new HistoryBean();
                    JSONObject jsonOb = (JSONObject) array.opt(i);
                    bean.setReviewCreateTime(jsonOb.optString("reviewCreateTime"));
                    bean.setReviewExp1(jsonOb.optString("reviewExp1"));
                    bean.setReviewId(jsonOb.optString("reviewId"));
                    // reviewLong, reviewStatus and reviewType are ints. A numeric string such as
                    // "12" is converted to 12, while a missing or non-numeric value becomes 0
                    // without an error.
                    bean.setReviewLong(jsonOb.optInt("reviewLong"));
                    bean.setReviewNewsId(jsonOb.optString("reviewNewsId"));
                    bean.setReviewStatus(jsonOb.optInt("reviewStatus"));
                    bean.setReviewType(jsonOb.optInt("reviewType"));
                    bean.setReviewUrl(jsonOb.optString("reviewUrl"));
                    bean.setReviewUserId(jsonOb.optString("reviewUserId"));


                    list.add(bean);
                }
                // Normal return; the return after the catch gives back the records collected
                // before a failure.
                return list;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return list;
        }
        return null;
    }


    /**
     * 解析视屏广告json
     */
    public static List<AdsBean> getVedioAd(String path) {

        file = new File(path);

        if (file.exists()) {
            // The root must be an object whose "play_advert" field holds the ad list. Each ad in
            // turn carries a "play_type" list of media entries, so the result is a two-level
            // structure of AdsBean holding AdPathBean items.
            List<AdsBean> beans = new ArrayList<AdsBean>();
            try {
                // The stream is opened from the path string, which names the same file that the
                // exists check just looked at.
                FileInputStream inputStream = new FileInputStream(path);

                byte[] date = HttpUntils.readStream(inputStream);
                JSONObject object = new JSONObject(new String(date));
                // The field is read with getString and parsed a second time by the JSONArray
                // constructor. A missing key, or text that does not form an array, ends the parse
                // with an empty list.
                JSONArray array = new JSONArray(object.getString("play_advert"));


                for (int i = 0; i < array.length(); i++) {
                    AdsBean bean = new AdsBean();
                    JSONObject object2 = array.getJSONObject(i);
                    // The ad fields are all read with getString and so are mandatory. A missing
                    // key in any ad or in any of its entries aborts, and only the ads finished
                    // before it are returned.
                    bean.setPlayControl(object2.getString("play_control"));
                    bean.setPlayWhere(object2.getString("play_where"));

                    bean.setTotleType(object2.getString("totle_type"));

                    // A new entry list for each ad, so media entries stay with the ad they came
                    // from.
                    List<AdPathBean> list = new ArrayList<AdPathBean>();
                    // The same read-as-text-then-parse step as for play_advert, applied to each
                    // ad's own "play_type" value.
                    JSONArray array2 = new JSONArray(object2.getString("play_type"));
                    for (int j = 0; j < array2.length(); j++) {
                        AdPathBean bean2 = new AdPathBean();
                        JSONObject object3 = array2.getJSONObject(j);
                        // The four entry fields are mandatory as well; any one of them missing
                        // stops the parse at this entry.
                        bean2.setPlayPath(object3.getString("play_path"));
                        bean2.setPlayTimeLong(object3.getString("play_timelong"));
                        bean2.setPlayTitle(object3.getString("play_title"));
                        bean2.setPlayTypeChild(object3.getString("play_type_child"));
                        list.add(bean2);
                    }
                    // The entry list is attached and the ad added only after all its entries have
                    // been parsed, so an ad that fails partway through is left out entirely.
                    bean.setPlayType(list);
                    beans.add(bean);
                }
                return beans;
            } catch (Exception e) {

                e.printStackTrace();

            }
            return beans;

        }

        return null;

    }


    /**
     * 解析 副标题json
     *
     * @param path 路径
     * @return 副标题类
     */
    public static List<SubjectBean> getSubTitle(String path) {

        file = new File(path);
        if (file.exists()) {
            // The root must be an array of subject objects. name, pubtime, recordNum, id and
            // nodePics are all read with get* calls, so each is required for the entry and for
            // every entry after it.
            List<SubjectBean> list = new ArrayList<SubjectBean>();
            try {
                FileInputStream inputStream = new FileInputStream(path);

                byte[] date = HttpUntils.readStream(inputStream);
                JSONArray array = new JSONArray(new String(date));
                for (int i = 0; i < array.length(); i++) {
                    SubjectBean bean = new SubjectBean();
                    JSONObject jsonOb = (JSONObject) array.opt(i);
                    bean.setTitle(jsonOb.getString("name"));
                    bean.setTime(jsonOb.getString("pubtime"));
                    // recordNum and id go through getInt, so they must be numbers or numeric
                    // strings. "12" becomes 12, while "abc" throws and ends the parse with the
                    // subjects read so far.
                    bean.setTotalNum(jsonOb.getInt("recordNum"));
                    bean.setId(jsonOb.getInt("id"));
                    JSONArray pics = jsonOb.getJSONArray("nodePics");
                    // Each pass reads index 0, so the bean ends up holding the first picture only.
                    // With an empty nodePics array the loop body never runs and the image path
                    // stays unset, though the key itself must still be present.
                    for (int j = 0; j < pics.length(); j++) {
                        String pic = pics.getString(0);
                        bean.setImgPath(pic);
                    }


                    list.add(bean);

                }
                // Normal return; the return after the catch gives back the subjects parsed before
                // a failure.
                return list;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return list;
        }

        return null;


    }

    /**
     * 解析 主标题json
     *
     * @param path 路径
     * @return 视频主题类
     */
    public static List<SubjectBean> getSubMain(String path) {

        file = new File(path);
        if (file.exists()) {
            // Same array-of-objects shape as getSubTitle but without recordNum, so a missing
            // recordNum does not matter here. name, pubtime, id and nodePics remain mandatory.
            List<SubjectBean> list = new ArrayList<SubjectBean>();
            try {
                FileInputStream inputStream = new FileInputStream(path);

                byte[] date = HttpUntils.readStream(inputStream);
                JSONArray array = new JSONArray(new String(date));
                for (int i = 0; i < array.length(); i++) {
                    SubjectBean bean = new SubjectBean();
                    JSONObject jsonOb = (JSONObject) array.opt(i);

                    bean.setTitle(jsonOb.getString("name"));
                    bean.setTime(jsonOb.getString("pubtime"));
                    // id must be numeric, or a numeric string, for getInt to succeed.
                    bean.setId(jsonOb.getInt("id"));
                    JSONArray pics = jsonOb.getJSONArray("nodePics");
                    // As in getSubTitle, only element 0 is stored, and an empty array leaves the
                    // image path unset.
                    for (int j = 0; j < pics.length(); j++) {
                        String pic = pics.getString(0);
                        bean.setImgPath(pic);
                    }


                    list.add(bean);
                }
                return list;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return list;
        }

        return null;


    }

    /**
     * 解析天气json
     *
     * @param path 路径
     * @return 天气实体类
     */
    public static List<WeatherBean> getWeather(String path) {
        file = new File(path);
        if (file.exists()) {
            // The root must be an object that holds the day list under "weatherList".
            List<WeatherBean> list = new ArrayList<WeatherBean>();
            try {
                FileInputStream inputStream = new FileInputStream(path);
                byte[] date = HttpUntils.readStream(inputStream);
                // get throws when the key is missing, and the cast throws ClassCastException when
                // the value is not an array. Either way an empty list is returned.
                JSONArray arrays = (JSONArray) new JSONObject(new String(date)).get("weatherList");
                for (int i = 0; i < arrays.length(); i++) {
                    WeatherBean bean = new WeatherBean();
                    JSONObject jsona = (JSONObject) arrays.opt(i);
                    // All thirteen fields are optional strings, and absent ones become "". Only an
                    // entry that is not an object can stop the loop.
                    bean.setCar(jsona.optString("car"));
                    bean.setWind(jsona.optString("wind"));
                    bean.setPurple(jsona.optString("purple"));
                    bean.setClothes(jsona.optString("clothes"));
                    bean.setSport(jsona.optString("sport"));
                    bean.setTravel(jsona.optString("travel"));
                    bean.setDate(jsona.optString("date"));
                    bean.setCity(jsona.optString("city"));
                    bean.setTempNow(jsona.optString("tempNow"));
                    bean.setCold(jsona.optString("cold"));
                    bean.setWeather(jsona.optString("weather"));
                    bean.setTemp(jsona.optString("temp"));
                    bean.setWeek(jsona.optString("week"));
                    list.add(bean);
                }
                return list;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return list;
        }

        return null;
    }

    /**
     * 解析注册结果
     *
     * @param path 路径
     */
    public static RegisterBean getRegister(String path) {
        file = new File(path);
        if (file.exists()) {
            // The bean is created before parsing, so any failure returns a bean, never null. null
            // means only that the file does not exist.
            RegisterBean bean = new RegisterBean();
            try {
                FileInputStream inputStream = new FileInputStream(path);
                byte[] date = HttpUntils.readStream(inputStream);
                JSONObject jsonObject = new JSONObject(new String(date));
                // status is read and stored before msg. If msg is missing, the returned bean has
                // its status set and its msg unset; if status is missing, both stay unset.
                bean.setStatus(jsonObject.getString("status"));
                bean.setMsg(jsonObject.getString("msg"));
                return bean;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bean;
        }

        return null;
    }

    /**
     * 解析登录结果
     *
     * @param path 路径
     */
    public static LoginBean getLogin(String path) {
        file = new File(path);
        if (file.exists()) {
            // The root must be an object with status and msg. The user details follow only on
            // success.
            LoginBean bean = new LoginBean();
            try {
                FileInputStream inputStream = new FileInputStream(path);
                byte[] date = HttpUntils.readStream(inputStream);
                JSONObject jsonObject = new JSONObject(new String(date));
                String status = jsonObject.getString("status");
                bean.setStatus(status);
                bean.setMsg(jsonObject.getString("msg"));
                // Only the status string "1" triggers reading the five user fields, and each is
                // then mandatory. For any other status they stay unset, and their absence causes
                // no error.
                if ("1".equals(status)) {
                    // The setters run one at a time, so a missing user field leaves the ones
                    // before it filled. For example, without "auth", userId, username and
                    // sessionId are set but auth and userImg are not.
                    bean.setUserId(jsonObject.getString("userId"));
                    bean.setUsername(jsonObject.getString("username"));
                    bean.setSessionId(jsonObject.getString("sessionId"));
                    bean.setAuth(jsonObject.getString("auth"));
                    bean.setUserImg(jsonObject.getString("userImg"));
                }


                return bean;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bean;
        }

        return null;
    }


    /**
     * 解析评论提交结果
     *
     * @param path 路径
     */
    public static ResultBean getCommit(String path) {
        // Prints the requested path to standard output before checking whether the file exists.
        System.out.println("new String(date)" + path);
        file = new File(path);
        if (file.exists()) {
            // The root must be an array, and only the first element's "message" is used.
            ResultBean bean = new ResultBean();
            try {
                FileInputStream inputStream = new FileInputStream(path);
                byte[] date = HttpUntils.readStream(inputStream);
                JSONArray jsonArray = new JSONArray(new String(date));
                // After the array parses, the raw text is printed to standard output four times.
                System.out.println("new String(date)" + new String(date));
                System.out.println("new String(date)" + new String(date));
                System.out.println("new String(date)" + new String(date));
                System.out.println("new String(date)" + new String(date));


                // get(0) throws on an empty array, and the cast throws when the first element is
                // not an object. In both cases the bean comes back without a message. Elements
                // after the first are ignored.
                bean.setMessage(((JSONObject) jsonArray.get(0)).getString("message"));


                return bean;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bean;
        }

        return null;
    }


    /**
     * 获取评论
     *
     * @param path 路径
     */
    public static List<CommentsBean> getComment(String path) {
        file = new File(path);
        if (file.exists()) {
            // The root must be an object whose "comments" array holds the entries. Each comment
            // has eight fields, all read with getString and so required.
            List<CommentsBean> list = new ArrayList<CommentsBean>();
            try {
                FileInputStream inputStream = new FileInputStream(path);
                byte[] date = HttpUntils.readStream(inputStream);
                // getJSONArray throws when "comments" is missing or not an array, which returns an
                // empty list.
                JSONArray arrays = new JSONObject(new String(date)).getJSONArray("comments");
                for (int i = 0; i < arrays.length(); i++) {
                    CommentsBean bean = new CommentsBean();
                    JSONObject jsona = (JSONObject) arrays.opt(i);
                    // One missing field ends the parse. Comments completed earlier stay in the
                    // list, and the failing comment and all later ones are dropped.
                    bean.setComment_id(jsona.getString("comment_id"));
                    bean.setNewsId(jsona.getString("newsId"));
                    bean.setComment_auth(jsona.getString("comment_auth"));
                    bean.setComment_contents(jsona.getString("comment_contents"));
                    bean.setNewsTitle(jsona.getString("newsTitle"));
                    bean.setCommentTime(jsona.getString("commentTime"));
                    bean.setIP(jsona.getString("IP"));
                    bean.setComment_praise_count(jsona.getString("comment_praise_count"));


                    list.add(bean);
                }
                return list;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return list;
        }

        return null;
    }


    /**
     * 解析广告
     *
     * @param path 路径
     */

    public static List<AdBean> getAdvert(String path) {
        file = new File(path);
        if (file.exists()) {
            // The root must be an array whose first element is itself the array of ads. Other root
            // elements are ignored.
            List<AdBean> adlist = new ArrayList<AdBean>();

            try {
                FileInputStream inputStream = new FileInputStream(path);
                byte[] date = HttpUntils.readStream(inputStream);
                JSONArray jsonArray = new JSONArray(new String(date));
                // get(0) throws on an empty root, and the cast fails when that element is not an
                // array. Either case returns an empty list.
                JSONArray jsonArray2 = (JSONArray) jsonArray.get(0);

                for (int i = 0; i < jsonArray2.length(); i++) {
                    AdBean adBean = new AdBean();
                    JSONObject jsona = (JSONObject) jsonArray2.opt(i);
                    // The scalar ad fields use optString and default to "".
                    String id = jsona.optString("id");
                    String name = jsona.optString("name");
                    String pubStatus = jsona.optString("pubStatus");
                    String startTime = jsona.optString("startTime");
                    String endTime = jsona.optString("endTime");
                    String adType = jsona.optString("adType");
                    // optJSONObject returns null when adUrls is missing or not an object. The next
                    // call then throws NullPointerException, which ends the parse with the ads
                    // collected so far.
                    JSONObject jsonb = jsona.optJSONObject("adUrls");

                    // optJSONArray returns null when adPicUrl is missing. Such an ad is skipped,
                    // because adding happens only inside the null check below.
                    JSONArray picArray = jsonb.optJSONArray("adPicUrl");
                    // The three size lists are filled in step, one slot per picture, so index j in
                    // each list refers to the same picture object.
                    List<String> Llist = new ArrayList<String>();
                    List<String> Slist = new ArrayList<String>();
                    List<String> Mlist = new ArrayList<String>();
                    if (picArray != null) {
                        for (int j = 0; j < picArray.length(); j++) {

                            // The cast sits outside the per-size try blocks, so a picture entry
                            // that is not an object aborts the whole parse rather than one slot.
                            JSONObject picObj = (JSONObject) picArray.opt(j);
                            // Each flag records a failed read for one size so that a placeholder
                            // is appended after the try, keeping all three lists the same length.
                            // For example, two pictures where the second lacks smallPicurl give a
                            // small list of [first url, ""], while the large and middle lists hold
                            // two entries each.
                            boolean isLplay_url = false;
                            boolean isSplay_url = false;
                            boolean isMplay_url = false;
                            // a missing picture url keeps its slot as an empty string
                            try {
                                // optString does not throw on a missing key and returns "", so the
                                // large slot is filled either way.
                                String largePicurl = picObj.optString("largePicurl");
                                Llist.add(largePicurl);
                            } catch (Exception e) {
                                isLplay_url = true;
                            }
                            if (isLplay_url) {
                                Llist.add("");
                            }
                            try {
                                // getString throws on a missing key, and the catch turns that into
                                // the flag.
                                String smallPicurl = picObj.getString("smallPicurl");
                                Slist.add(smallPicurl);
                            } catch (Exception e) {
                                isSplay_url = true;
                            }
                            if (isSplay_url) {
                                Slist.add("");
                            }
                            try {
                                String middlePicurl = picObj.getString("middlePicurl");
                                Mlist.add(middlePicurl);
                            } catch (Exception e) {
                                isMplay_url = true;
                            }
                            if (isMplay_url) {
                                Mlist.add("");
                            }
                        }
                        // The ad URL is stored as null for every ad.
                        String adurl = null;
                        adBean.setId(id);
                        adBean.setName(name);
                        adBean.setPubStatus(pubStatus);
                        adBean.setStartTime(startTime);
                        adBean.setEndTime(endTime);
                        adBean.setAdType(adType);
                        adBean.setAdurl(adurl);
                        adBean.setLargePicurl(Llist);
                        adBean.setSmallPicurl(Slist);
                        adBean.setMiddlePicurl(Mlist);
                        // An ad is added only after all its pictures have been processed.
                        adlist.add(adBean);
                    }
                }
                return adlist;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return adlist;
        }
        return null;
    }

    /**
     * 解析icon图标json, 跳过chanlStatus为0的项
     *
     * @param path :路径
     * @return 图标列表
     */
    public static List<IconBean> getIconJson(String path) {

        file = new File(path);
        if (file.exists()) {
            // The root must be an object holding a "menu" array. Entries whose chanlStatus is 0
            // are left out, and kept entries keep their input order.
            List<IconBean> iconlist = new ArrayList<IconBean>();
            try {
                FileInputStream inputStream = new FileInputStream(path);

                byte[] date = HttpUntils.readStream(inputStream);
                JSONObject jsonObject = new JSONObject(new String(date));

                JSONArray jsonArray = jsonObject.getJSONArray("menu");
                for (int i = 0; i < jsonArray.length(); i++) {
                    IconBean bean = new IconBean();
                    JSONObject jsonOb = (JSONObject) jsonArray.get(i);
                    // chanlStatus is mandatory and must be numeric. A missing or non-numeric value
                    // ends the parse with the icons kept so far.
                    int chanlStatus = jsonOb.getInt("chanlStatus");
                    // For example, statuses 1, 0 and 2 give two icons, carrying statuses 1 and 2
                    // in that order.
                    if (chanlStatus != 0) {
                        // name, menuPic and menuUrl are required only for kept entries; a skipped
                        // entry may lack them without harm.
                        String name = jsonOb.getString("name");
                        String menuPic = jsonOb.getString("menuPic");
                        String menuUrl = jsonOb.getString("menuUrl");
                        bean.setName(name);
                        bean.setMenuPic(menuPic);
                        bean.setChanlStatus(chanlStatus);
                        bean.setMenuUrl(menuUrl);
                        iconlist.add(bean);
                    }
                }
                return iconlist;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return iconlist;
        }
        return null;
    }


    /**
     * 解析通用json
     *
     * @param path :路径
     * @return 通用json实体类列表
     */
    public static List<BaseJsonBean> getBase(String path) {
        file = new File(path);
        if (file.exists()) {
            // The root must be an array of node objects. id, recordNum, parentId, rootId, name,
            // attr and nodePics are all read with get* calls and so are required.
            List<BaseJsonBean> baselist = new ArrayList<BaseJsonBean>();
            try {
                FileInputStream inputStream = new FileInputStream(path);

                byte[] date = HttpUntils.readStream(inputStream);
                JSONArray jsonArray = new JSONArray(new String(date));

                for (int i = 0; i < jsonArray.length(); i++) {
                    // A new picture list for each node.
                    List<String> lists = new ArrayList<String>();
                    BaseJsonBean baseBean = new BaseJsonBean();
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);

                    String id = jsonObject.getString("id");
                    String recordNum = jsonObject.getString("recordNum");
                    String parentId = jsonObject.getString("parentId");
                    String rootid = jsonObject.getString("rootId");
                    String name = jsonObject.getString("name");
                    String attr = jsonObject.getString("attr");
                    JSONArray jsonA = jsonObject.getJSONArray("nodePics");
                    for (int k = 0; k < jsonA.length(); k++) {
                        // Picture entries are stringified the same way as in getViews.
                        String paths = jsonA.get(k).toString();
                        lists.add(paths);
                    }
                    // The setters run only after every read for the node has succeeded, so a node
                    // that fails is not added and the list keeps the nodes before it.
                    baseBean.setId(id);
                    baseBean.setName(name);
                    baseBean.setNodepics(lists);
                    baseBean.setParentId(parentId);
                    baseBean.setRecordNum(recordNum);
                    baseBean.setRootId(rootid);
                    baseBean.setAttr(attr);
                    baselist.add(baseBean);

                }
                return baselist;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return baselist;
        }
        return null;
    }

    /**
     * 主界面JSON解析
     *
     * @param path 路径
     * @return 数据主题类列表
     */
    public static List<MainJsonBean> getMainJson(String path) {
        file = new File(path);
        if (file.exists()) {
            // The root must be an array of news items. Every field uses an opt getter, so parsing
            // goes on with "" or 0 for missing keys, and only an entry that is not an object stops
            // it.
            List<MainJsonBean> mainlist = new ArrayList<MainJsonBean>();
            try {
                FileInputStream inputStream = new FileInputStream(path);

                byte[] date = HttpUntils.readStream(inputStream);
                JSONArray jsonArray = new JSONArray(new String(date));
                for (int i = 0; i < jsonArray.length(); i++) {
                    MainJsonBean bean = new MainJsonBean();
                    JSONObject objects = (JSONObject) jsonArray.opt(i);
                    String newpic = objects.optString("newsPic");
                    String newsAbstract = objects.optString("newsAbstract");
                    // clickCount and commnetNum are ints, and a missing or non-numeric value
                    // becomes 0. The key "commnetNum" is matched exactly as spelled.
                    int clickCount = objects.optInt("clickCount");
                    String preTitle = objects.optString("preTitle");
                    String engname = objects.optString("engname");
                    String newsOwner = objects.optString("newsOwner");
                    String newsSource = objects.optString("newsSource");
                    String nodeid = objects.optString("nodeid");
                    String id = objects.optString("id");
                    String jumpUrl = objects.optString("jumpUrl");
                    String pubtime = objects.optString("pubtime");
                    String newsArgs5 = objects.optString("newsArgs5");
                    String subTitle = objects.optString("subTitle");
                    String newsArgs4 = objects.optString("newsArgs4");
                    String newsArgs1 = objects.optString("newsArgs1");
                    String newsArgs0 = objects.optString("newsArgs0");
                    int commnetNum = objects.optInt("commnetNum");
                    String newsArgs3 = objects.optString("newsArgs3");
                    String name = objects.optString("name");
                    String newsArgs2 = objects.optString("newsArgs2");
                    String newsurl = objects.optString("newsurl");
                    String newsAttr = objects.optString("newsAttr");
                    List<AtLastListBean> listat = new ArrayList<AtLastListBean>();
                    // optJSONArray gives null when atlasList is missing or not an array.
                    JSONArray array = objects.optJSONArray("atlasList");
                    // The atlas list is attached only when it has at least one entry. For null or
                    // empty, the bean's list is left as it was after construction.
                    if (array != null && array.length() > 0) {
                        for (int k = 0; k < array.length(); k++) {
                            AtLastListBean atLastListBean = new AtLastListBean();
                            // A picture entry that is not an object fails the cast and ends the
                            // whole parse.
                            JSONObject jsonObject = (JSONObject) array.opt(k);
                            String atlastid = jsonObject.optString("id");
                            String picPath = jsonObject.optString("picPath");
                            String desc = jsonObject.optString("desc");
                            String newsID = jsonObject.optString("newsID");
                            atLastListBean.setId(atlastid);
                            atLastListBean.setDesc(desc);
                            atLastListBean.setNewsID(newsID);
                            atLastListBean.setPicPath(picPath);
                            listat.add(atLastListBean);
                        }
                        bean.setAtbeanlist(listat);
                    }
                    bean.setClickCount(clickCount);
                    bean.setCommnetNum(commnetNum);
                    bean.setEngname(engname);
                    bean.setId(id);
                    bean.setName(name);
                    bean.setNewsAbstract(newsAbstract);
                    bean.setNewsArgs0(newsArgs0);
                    bean.setNewsArgs1(newsArgs1);
                    bean.setNewsArgs2(newsArgs2);
                    bean.setNewsArgs3(newsArgs3);
                    bean.setNewsArgs4(newsArgs4);
                    bean.setNewsArgs5(newsArgs5);
                    bean.setNewsAttr(newsAttr);
                    bean.setNewsOwner(newsOwner);
                    bean.setNewsPic(newpic);
                    bean.setNewsSource(newsSource);
                    bean.setNewsurl(newsurl);
                    bean.setNodeid(nodeid);

                    bean.setPreTitle(preTitle);
                    bean.setPubtime(pubtime);
                    bean.setSubTitle(subTitle);
                    bean.setJumpUrl(jumpUrl);
                    mainlist.add(bean);
                }
                return mainlist;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mainlist;
        }
        return null;
    }
    /**
     * 解析新闻节目单 icon
     *
     * @param path 路径
     * @return 新闻节目单的实体类
     */
    public static List<NewsProgramBean> getNewsProgram(String path)
    {

        file = new File(path);
        if(file.exists())
        {
            // The root must be an array. All seven fields of each entry are read with getString
            // and so are required.
            List<NewsProgramBean> list = new ArrayList<NewsProgramBean>();
            try
            {
                FileInputStream inputStream = new FileInputStream(path);
                byte[] date = HttpUntils.readStream(inputStream);
                JSONArray jsonArray = new JSONArray(new String(date));
                for (int i=0;i<jsonArray.length();i++)
                {
                    NewsProgramBean bean = new NewsProgramBean();
                    JSONObject jsonObject = (JSONObject)jsonArray.opt(i);
                    String id = jsonObject.getString("id");
                    String recordNum = jsonObject.getString("recordNum");
                    String parentId = jsonObject.getString("parentId");
                    String rootId = jsonObject.getString("rootId");
                    String name = jsonObject.getString("name");
                    // nodePics is read as one string value and stored as it is, without being
                    // split into a list.
                    String nodePics = jsonObject.getString("nodePics");
                    String attr = jsonObject.getString("attr");
                    bean.setAttr(attr);
                    bean.setId(id);
                    bean.setName(name);
                    bean.setNodePics(nodePics);
                    bean.setParentId(parentId);
                    bean.setRecordNum(recordNum);
                    bean.setRootId(rootId);
                    list.add(bean);
                }
                // Normal return; the return after the catch gives back the entries parsed before a
                // failure.
                return  list;
            }catch (Exception e)
            {
                e.printStackTrace();
            }
            return  list;
        }
        return  null;
    }


    /**
     * 解析channlJosn
     *
     * @param path 路径
     * @return 频道分类列表
     */
    public static List<ChannelAllDetaBean> getChannlJson(String path) {
        file = new File(path);
        if (file.exists()) {
            // The root must be an array whose first element is the array of categories. Each
            // category carries "Id" with a capital I, a "name", and an optional "channels" array.
            List<ChannelAllDetaBean> chanldate = new ArrayList<ChannelAllDetaBean>();
            try {
                FileInputStream inputStream = new FileInputStream(path);
                byte[] date = HttpUntils.readStream(inputStream);
                JSONArray jsonArray = new JSONArray(new String(date));

                // get(0) throws on an empty root, and the cast fails when the first element is not
                // an array. Either case returns an empty list.
                JSONArray categories = (JSONArray) jsonArray.get(0);

                for (int k = 0; k < categories.length(); k++) {
                    ChannelAllDetaBean bean = new ChannelAllDetaBean();
                    // each category gets its own channel list
                    List<ChannelBean> chanbeanlist = new ArrayList<ChannelBean>();
                    JSONObject object = (JSONObject) categories.get(k);
                    String ids = object.getString("Id");
                    String allname = object.getString("name");
                    bean.setId(ids);
                    bean.setName(allname);


                    // A category without a "channels" key gets no list set. A category whose
                    // channels array is empty gets an empty list.
                    if (object.has("channels")) {
                        JSONArray jsonarray_chanl = object.optJSONArray("channels");
                        if (jsonarray_chanl.length() > 0) {

                            for (int i = 0; i < jsonarray_chanl.length(); i++) {
                                ChannelBean bean2 = new ChannelBean();
                                JSONObject json = (JSONObject) jsonarray_chanl.opt(i);
                                // Every channel field is required, and "type" must be numeric for
                                // getInt.
                                String id = json.getString("Id");
                                String name = json.getString("name");
                                String addressrtmp = json.getString("addressRTMPURL");
                                String addresshttp = json.getString("addressHTTPURL");
                                String addressHLSURL = json.getString("addressHLSURL");
                                String channelPic = json.getString("channelPic");
                                int type = json.getInt("type");
                                bean2.setId(id);
                                bean2.setName(name);
                                bean2.setAddresshttpURL(addresshttp);
                                bean2.setAddresstrtmpURL(addressrtmp);
                                bean2.setType(type);
                                bean2.setAddressHLSURL(addressHLSURL);
                                bean2.setChannelPic(channelPic);
                                chanbeanlist.add(bean2);
                            }
                        }
                        bean.setChannels(chanbeanlist);
                    }
                    // A category is added only after all its channels have been parsed, so a
                    // failing channel drops its whole category and every category after it.
                    chanldate.add(bean);

                }
                return chanldate;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return chanldate;
        }
        return null;
    }

    /**
     * 解析点播json
     *
     * @param path 路径
     * @return 集合
     */
    public static List<DemendAllBean> getDemen(String path) {


        file = new File(path);
        if (file.exists()) {
            // The same layout as getBase without attr: a root array, required id, recordNum,
            // parentId, rootId, name and nodePics, and picture entries stringified.
            List<DemendAllBean> listdemend = new ArrayList<DemendAllBean>();
            try {
                FileInputStream inputStream = new FileInputStream(path);
                byte[] date = HttpUntils.readStream(inputStream);
                JSONArray jsonArray = new JSONArray(new String(date));

                for (int i = 0; i < jsonArray.length(); i++) {
                    List<String> lists = new ArrayList<String>();
                    DemendAllBean allBean = new DemendAllBean();
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    String id = jsonObject.getString("id");
                    String recordNum = jsonObject.getString("recordNum");
                    String parentId = jsonObject.getString("parentId");
                    String rootid = jsonObject.getString("rootId");
                    String name = jsonObject.getString("name");
                    JSONArray jsonA = jsonObject.getJSONArray("nodePics");
                    for (int k = 0; k < jsonA.length(); k++) {
                        String paths = jsonA.get(k).toString();
                        lists.add(paths);
                    }
                    allBean.setId(id);
                    allBean.setName(name);
                    allBean.setNodepics(lists);
                    allBean.setParentId(parentId);
                    allBean.setRecordNum(recordNum);
                    allBean.setRootId(rootid);
                    // Added only after all its fields and pictures have been read, so a failing
                    // item is not in the result.
                    listdemend.add(allBean);
                }
                return listdemend;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return listdemend;
        }
        return null;
    }


    /**
     * 解析从首页获取json到新闻详情
     *
     * @param path 路径
     */
    public static MainJsonBean getHistoryNewsContent(String path) {
        List<AtLastListBean> childlist = new ArrayList<AtLastListBean>();
        List<String> play_path = new ArrayList<String>();
        file = new File(path);
        if (file.exists()) {
            // The root must be a single news object. Every scalar, the atlasList array and the
            // vodList array are read with get* calls, so all of them are mandatory.
            MainJsonBean mainJsonBean = new MainJsonBean();
            try {
                FileInputStream inputStream = new FileInputStream(path);
                byte[] date = HttpUntils.readStream(inputStream);
                JSONObject jsonObject = new JSONObject(new String(date));
                // clickCount and commnetNum must be numeric. The keys "cotent" and "commnetNum"
                // are matched exactly as spelled.
                int clickCount = jsonObject.getInt("clickCount");//Integer	阅读量
                int commnetNum = jsonObject.getInt("commnetNum");//Integer	评阅量
                String cotent = jsonObject.getString("cotent");//String	新闻正文内容
                String idst = jsonObject.getString("id");
                String engname = jsonObject.getString("engname");//String	栏目英文名称
                String name = jsonObject.getString("name");
                String newsAbstract = jsonObject.getString("newsAbstract");
                String newsArgs0 = jsonObject.getString("newsArgs0");
                String newsArgs1 = jsonObject.getString("newsArgs1");
                String newsArgs2 = jsonObject.getString("newsArgs2");
                String newsArgs3 = jsonObject.getString("newsArgs3");
                String newsArgs4 = jsonObject.getString("newsArgs4");
                String newsArgs5 = jsonObject.getString("newsArgs5");
                String newsAttr = jsonObject.getString("newsAttr");
                String newsOwner = jsonObject.getString("newsOwner");
                String newsPic = jsonObject.getString("newsPic");
                String newsSource = jsonObject.getString("newsSource");
                String newsurl = jsonObject.getString("newsurl");
                String nodeid = jsonObject.getString("nodeid");
                String preTitle = jsonObject.getString("preTitle");
                String pubtime = jsonObject.getString("pubtime");
                String subTitle = jsonObject.getString("subTitle");
                JSONArray jsonarray = jsonObject.getJSONArray("atlasList");

                for (int i = 0; i < jsonarray.length(); i++) {
                    AtLastListBean childbean = new AtLastListBean();
                    // Each atlas entry must be an object with desc, id, newsID and picPath, or the
                    // parse stops.
                    JSONObject jsonObject2 = (JSONObject) jsonarray.get(i);
                    String desc = jsonObject2.getString("desc");
                    String id = jsonObject2.getString("id");
                    String newsID = jsonObject2.getString("newsID");
                    String picPath = jsonObject2.getString("picPath");

                    childbean.setDesc(desc);
                    childbean.setId(id);
                    childbean.setNewsID(newsID);
                    childbean.setPicPath(picPath);
                    childlist.add(childbean);
                }
                // vodList must also be present, and each of its entries needs a "url", or the
                // parse fails before any field reaches the bean.
                JSONArray jsonarray_play = jsonObject.getJSONArray("vodList");
                for (int i = 0; i < jsonarray_play.length(); i++) {
                    JSONObject object = (JSONObject) jsonarray_play.get(i);
                    String playpath = object.getString("url");
                    play_path.add(playpath);
                }
                // The setters all run after every read, so any missing key returns an empty
                // MainJsonBean rather than a partly filled one.
                mainJsonBean.setClickCount(clickCount);
                mainJsonBean.setCommnetNum(commnetNum);
                mainJsonBean.setCotent(cotent);
                mainJsonBean.setEngname(engname);
                mainJsonBean.setId(idst);
                mainJsonBean.setAtbeanlist(childlist);
                mainJsonBean.setName(name);
                mainJsonBean.setNewsAbstract(newsAbstract);
                mainJsonBean.setNewsArgs0(newsArgs0);
                mainJsonBean.setNewsArgs1(newsArgs1);
                mainJsonBean.setNewsArgs2(newsArgs2);
                mainJsonBean.setNewsArgs3(newsArgs3);
                mainJsonBean.setNewsArgs4(newsArgs4);
                mainJsonBean.setNewsArgs5(newsArgs5);
                mainJsonBean.setNewsAttr(newsAttr);
                mainJsonBean.setNewsOwner(newsOwner);
                mainJsonBean.setNewsPic(newsPic);
                mainJsonBean.setNewsSource(newsSource);
                mainJsonBean.setSubTitle(subTitle);
                mainJsonBean.setPreTitle(preTitle);
                mainJsonBean.setNodeid(nodeid);
                mainJsonBean.setNewsurl(newsurl);
                mainJsonBean.setPubtime(pubtime);


                return mainJsonBean;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Not null even when nothing was parsed; null is returned only for a missing file.
            return mainJsonBean;
        }

        return null;


    }

    /**
     * 解析新闻详情json
     *
     * @param path 路径
     * @return 新闻详情
     */
    public static NewContentJsonBean getNewsContent(String path) {
        List<NewContentChildBean> childlist = new ArrayList<NewContentChildBean>();
        List<String> play_path = new ArrayList<String>();
        file = new File(path);
        if (file.exists()) {
            // The same document shape as getHistoryNewsContent, but lenient: every scalar uses
            // optString, and the counts are kept as strings.
            NewContentJsonBean contentJsonBean = new NewContentJsonBean();
            try {
                FileInputStream inputStream = new FileInputStream(path);
                byte[] date = HttpUntils.readStream(inputStream);
                JSONObject jsonObject = new JSONObject(new String(date));
                // A numeric 42 becomes "42", and a missing key becomes "".
                String clickCount = jsonObject.optString("clickCount");//Integer	阅读量
                String commnetNum = jsonObject.optString("commnetNum");//Integer	评阅量
                String cotent = jsonObject.optString("cotent");//String	新闻正文内容
                String idst = jsonObject.optString("id");
                String engname = jsonObject.optString("engname");//String	栏目英文名称
                String name = jsonObject.optString("name");
                String newsAbstract = jsonObject.optString("newsAbstract");
                String newsArgs0 = jsonObject.optString("newsArgs0");
                String newsArgs1 = jsonObject.optString("newsArgs1");
                String newsArgs2 = jsonObject.optString("newsArgs2");
                String newsArgs3 = jsonObject.optString("newsArgs3");
                String newsArgs4 = jsonObject.optString("newsArgs4");
                String newsArgs5 = jsonObject.optString("newsArgs5");
                String newsAttr = jsonObject.optString("newsAttr");
                String newsOwner = jsonObject.optString("newsOwner");
                String newsPic = jsonObject.optString("newsPic");
                String newsSource = jsonObject.optString("newsSource");
                String newsurl = jsonObject.optString("newsurl");
                String nodeid = jsonObject.optString("nodeid");
                String preTitle = jsonObject.optString("preTitle");
                String pubtime = jsonObject.optString("pubtime");
                String subTitle = jsonObject.optString("subTitle");
                // optJSONArray returns null when atlasList is missing. The length call then throws
                // NullPointerException, and because the setters run later the result is an empty
                // bean.
                JSONArray jsonarray = jsonObject.optJSONArray("atlasList");

                for (int i = 0; i < jsonarray.length(); i++) {
                    NewContentChildBean childbean = new NewContentChildBean();
                    JSONObject jsonObject2 = (JSONObject) jsonarray.get(i);
                    String desc = jsonObject2.optString("desc");
                    String id = jsonObject2.optString("id");
                    String newsID = jsonObject2.optString("newsID");
                    String picPath = jsonObject2.optString("picPath");

                    childbean.setDesc(desc);
                    childbean.setId(id);
                    childbean.setNewsId(newsID);
                    childbean.setPicPath(picPath);
                    childlist.add(childbean);
                }
                // The same null case applies to vodList: a missing array leaves the bean empty,
                // because no setter has run yet.
                JSONArray jsonarray_play = jsonObject.optJSONArray("vodList");
                for (int i = 0; i < jsonarray_play.length(); i++) {
                    JSONObject object = (JSONObject) jsonarray_play.get(i);
                    String playpath = object.optString("url");
                    play_path.add(playpath);
                }
                // The setters come only after both arrays are read, so the bean is filled all at
                // once or not at all.
                contentJsonBean.setPlaypath(play_path);
                contentJsonBean.setClickCount(clickCount);
                contentJsonBean.setCommnetnum(commnetNum);
                contentJsonBean.setContent(cotent);
                contentJsonBean.setEngname(engname);
                contentJsonBean.setId(idst);
                contentJsonBean.setList(childlist);
                contentJsonBean.setName(name);
                contentJsonBean.setNewsAbstract(newsAbstract);
                contentJsonBean.setNewsArgs0(newsArgs0);
                contentJsonBean.setNewsArgs1(newsArgs1);
                contentJsonBean.setNewsArgs2(newsArgs2);
                contentJsonBean.setNewsArgs3(newsArgs3);
                contentJsonBean.setNewsArgs4(newsArgs4);
                contentJsonBean.setNewsArgs5(newsArgs5);
                contentJsonBean.setNewsAttr(newsAttr);
                contentJsonBean.setNewsOwner(newsOwner);
                contentJsonBean.setNewsPic(newsPic);
                contentJsonBean.setNewsSource(newsSource);
                contentJsonBean.setSubTitle(subTitle);
                contentJsonBean.setPreTitle(preTitle);
                contentJsonBean.setNodeid(nodeid);
                contentJsonBean.setNewsurl(newsurl);
                contentJsonBean.setPubtime(pubtime);


                return contentJsonBean;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return contentJsonBean;
        }

        return null;
    }


    /**
     * 解析直播的节目单
     *
     * @param path 路径
     */
    public static DateDealBillBean getLivebill(String path) {
        file = new File(path);
        if (file.exists()) {

            DateDealBillBean dateBean = new DateDealBillBean();

            try {
                FileInputStream inputStream = new FileInputStream(path);
                byte[] date = HttpUntils.readStream(inputStream);
                // The root must be an array of arrays, each inner array holding schedule entries.
                JSONArray jsonA = new JSONArray(new String(date));
                // the entries of every group go into one list
                List<DateDealBillChild> list = new ArrayList<DateDealBillChild>();
                for (int i = 0; i < jsonA.length(); i++) {
                    // The cast fails when a group is not an array, which ends the parse with the
                    // bean in whatever state the earlier groups left it.
                    JSONArray jsonB = (JSONArray) jsonA.get(i);
                    for (int j = 0; j < jsonB.length(); j++) {
                        DateDealBillChild billChild = new DateDealBillChild();
                        JSONObject jsonObject = (JSONObject) jsonB.get(j);
                        // All six entry fields are optional strings, with "" for missing keys.
                        String id = jsonObject.optString("id");
                        String name = jsonObject.optString("name");
                        String startTime = jsonObject.optString("startTime");
                        String endTime = jsonObject.optString("endTime");
                        String type = jsonObject.optString("type");
                        String M3U8 = jsonObject.optString("M3U8");
                        billChild.setId(id);
                        billChild.setName(name);
                        billChild.setStartTime(startTime);
                        billChild.setEndTime(endTime);
                        billChild.setType(type);
                        billChild.setM3U8(M3U8);
                        list.add(billChild);
                    }
                    // setChilds receives the same list on every outer pass, so the final bean
                    // holds the entries of all groups in input order. For example, groups of 2 and
                    // 3 entries give one list of 5. With an empty root array setChilds is never
                    // called.
                    dateBean.setChilds(list);
                }
                // Normal return; the return after the catch gives back the bean with whatever list
                // it last received.
                return dateBean;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return dateBean;

        }
        // null only for a missing file.
        return null;
    }

}
