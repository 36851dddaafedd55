package com.qualavo.libdroid.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.qualavo.libdroid.model.post.Post;
import com.qualavo.libdroid.model.settings.AppSettings;

import org.junit.Test;

/** The models read the REST contract's snake_case keys. */
public class ModelJsonTest {

    @Test public void readsAPost() {
        Post post = new Gson().fromJson("{\"id\":7,\"modified\":\"2024-05-01T10:20:30\",\"link\":\"http://x/p\","
                + "\"title\":{\"rendered\":\"T\"},\"content\":{\"rendered\":\"<p>C</p>\"},\"author\":2,\"author_name\":\"Ann\","
                + "\"categories\":[3,9],\"categories_details\":[{\"id\":3,\"name\":\"News\"}],"
                + "\"featured_img_url\":\"http://x/i.png\",\"comment_count\":4}", Post.class);
        assertEquals(7, post.getId());
        assertEquals("T", post.getTitle().getRendered());
        assertEquals("<p>C</p>", post.getContent().getRendered());
        assertEquals("Ann", post.getAuthorName());
        assertEquals(Integer.valueOf(9), post.getCategories().get(1));
        assertEquals("News", post.getCategoriesDetails().get(0).getName());
        assertEquals("http://x/i.png", post.getFeaturedImgUrl());
        assertEquals(4, post.getCommentCount());
    }

    @Test public void readsTheAppSettings() {
        AppSettings settings = new Gson().fromJson("{\"settings\":{\"app_intro\":true,\"show_ads\":false}}", AppSettings.class);
        assertTrue(settings.getSettings().isAppIntro());
        assertEquals(Boolean.FALSE, settings.getSettings().isShowAds());
    }
}
