/*
 * Types words into SearchActivity's search box, taps the search button and checks the list against
 * the stub server's articles. One test expects two matching titles and checks that tapping the
 * second row starts NewDetailsActivity with that article's id. The other expects an immediate
 * refusal for blank input and, for words that match nothing, a no-data toast with no adapter ever
 * set.
 */
package lordelia.com.people.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import lordelia.com.people.AppTestBase;
import lordelia.com.people.R;
import lordelia.com.people.view.activity.detailes.NewDetailsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * J22: news searched by title words; a row opens the article.
 */
public class SearchActivityTest extends AppTestBase {

    /**
     * Each call builds a fresh activity, so earlier searches leave nothing behind; results arrive
     * later, so callers wait on the list themselves.
     */
    private static SearchActivity search(String words) {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_search)).setText(words);
        click(activity.findViewById(R.id.tv_search));
        return activity;
    }

    @Test
    public void articlesWhoseTitleHoldsTheWordsAreListedAndOpen() throws Exception {
        SearchActivity activity = search("郑州");
        ListView list = activity.findViewById(R.id.list_search);
        // The adapter is only set once results come back, so a non-null adapter marks the end of
        // the search.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // Passing a null convert view makes the adapter build row 1 itself, so its title can be
        // read without laying out the list.
        TextView title = list.getAdapter().getView(1, null, list).findViewById(R.id.tv_title);
        assertEquals("郑州：老旧小区改造提速", title.getText().toString());
        shadowOf(list).performItemClick(1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The id travels as a String extra named "newsId", so it is compared as "7".
        assertEquals("7", intent.getStringExtra("newsId"));
    }

    @Test
    public void emptyWordsAreRefusedAndNoMatchSaysSo() throws Exception {
        // A single space is refused before any request is sent, which is why the toast is asserted
        // without waiting.
        search(" ");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        SearchActivity activity = search("没有这种标题");
        waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        // When nothing matches, only the toast appears and the list keeps a null adapter.
        assertNull(((ListView) activity.findViewById(R.id.list_search)).getAdapter());
    }
}
