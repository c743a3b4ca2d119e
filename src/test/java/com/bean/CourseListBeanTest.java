package com.bean;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CourseListBeanTest {

    /** The course feed is read the way HomeVideoFragment reads it: the whole answer into CourseListBean. */
    @Test
    public void readsTheCourseFeedAnswer() {
        String answer = "{\"flag\":\"200\",\"msg\":\"ok\",\"totalPage\":\"2\",\"data\":["
                + "{\"id\":\"7\",\"name\":\"Tea art\",\"userLikesNum\":\"3\",\"userLikesIs\":\"1\"}]}";
        CourseListBean bean = new Gson().fromJson(answer, CourseListBean.class);
        assertEquals("200", bean.getFlag());
        assertEquals("2", bean.getTotalPage());
        assertEquals("Tea art", bean.getData().get(0).getName());
        assertEquals("3", bean.getData().get(0).getUserLikesNum());
    }
}
