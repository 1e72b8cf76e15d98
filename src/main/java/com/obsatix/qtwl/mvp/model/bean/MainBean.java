package com.obsatix.qtwl.mvp.model.bean;

import java.util.List;

/**
 * The home page: banners, the ad, the subject modules (public course_modular), short videos
 * and courses.
 */
public class MainBean {
    /**
     * Public and named like its JSON key, so Gson fills it only under this exact name.
     */
    public List<SubjectModularBean> course_modular;

    private List<BannerBean> banners;
    private AdBean ad;
    private List<VideoBean> video;
    private List<CourseProBean> courses;

    public List<BannerBean> getBanners() {
        return banners;
    }

    public AdBean getAd() {
        return ad;
    }

    public List<VideoBean> getVideo() {
        return video;
    }

    public List<CourseProBean> getCourses() {
        return courses;
    }
}
