/*
 * Hosts WenZhengFragment in a bare RoboFragmentActivity and checks it against the test server. The
 * first tab lists answered questions and rel_tab2 lists open ones, each row opening
 * AnswerDetailActiv, whose started intent is replayed into a real activity. rel_tab3 opens
 * AnswerRankActiv the same way. Another test covers the login gate on the ask icon and the
 * server's message for an unknown question id, and the last one pages through the open questions
 * with load more and refresh. The helpers read a TextView by id under a parent view and turn a
 * clicked row into a built detail activity.
 */
package lordelia.com.people.view.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import roboguice.activity.RoboFragmentActivity;

import lordelia.com.people.AppTestBase;
import lordelia.com.people.R;
import lordelia.com.people.view.activity.answer.AnswerRankActiv;
import lordelia.com.people.view.activity.answerdetail.AnswerDetailActiv;
import lordelia.com.people.view.activity.login.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J24: the questions list, a question's answer and the leader ranking.
 */
public class WenZhengFragmentTest extends AppTestBase {

    /**
     * commitNow adds the fragment to android.R.id.content at once, so its views can be found on
     * the host as soon as this returns.
     */
    private static RoboFragmentActivity host(WenZhengFragment fragment) {
        RoboFragmentActivity host = Robolectric.buildActivity(RoboFragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /**
     * Throws a ClassCastException if the id is not a TextView, and a NullPointerException if it is
     * not found under that parent.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * The intent the row click started is taken from the host's shadow and run with setup(), so
     * the detail page makes its own request.
     */
    private static AnswerDetailActiv openRow(RoboFragmentActivity host, RecyclerView list, int position) {
        click(row(list, position));
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(AnswerDetailActiv.class, intent).setup().get();
    }

    @Test
    public void answeredAndOpenQuestionsShowTheirAnswerAndLeadersAreRanked() throws Exception {
        RoboFragmentActivity host = host(new WenZhengFragment());
        RecyclerView list = host.findViewById(R.id.recyclerview);
        // The first tab holds the answered questions, one on the server.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("小区周边停车难", text(row(list, 0), R.id.tv_title));
        assertEquals("已回复", text(row(list, 0), R.id.tv_answer));
        AnswerDetailActiv answered = openRow(host, list, 0);
        // The reply text arrives only after the detail activity starts, so it is polled on the
        // window's decor view rather than asserted at once.
        waitFor(() -> text(answered.getWindow().getDecorView(), R.id.tv_answer).startsWith("已协调"));
        assertEquals("向金水区区长提问", text(answered.getWindow().getDecorView(), R.id.tv_leader));

        click(host.findViewById(R.id.rel_tab2));
        // The second tab replaces the list with the two open questions.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("学校门口交通拥堵", text(row(list, 0), R.id.tv_title));
        assertEquals("未回复", text(row(list, 0), R.id.tv_answer));
        AnswerDetailActiv open = openRow(host, list, 0);
        // An open question shows a placeholder in place of the answer, and the detail page's title
        // is fixed.
        waitFor(() -> "暂未回复".equals(text(open.getWindow().getDecorView(), R.id.tv_answer)));
        assertEquals("学校门口交通拥堵", text(open.getWindow().getDecorView(), R.id.tv_question));
        assertEquals("问政详情", text(open.getWindow().getDecorView(), R.id.tv_title));

        click(host.findViewById(R.id.rel_tab3));
        // rel_tab3 starts the ranking as a separate activity, not as a tab; its intent is built
        // here so its list can be read.
        AnswerRankActiv rank = Robolectric.buildActivity(AnswerRankActiv.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView leaders = rank.findViewById(R.id.recyclerview);
        // The ranking has seven leaders, and each row shows its reply count: 1 for the first row,
        // 0 for the second.
        waitFor(() -> leaders.getAdapter().getItemCount() == 7);
        assertEquals("孙区长  金水区区长", text(row(leaders, 0), R.id.tv_name));
        assertEquals("已回复1", text(row(leaders, 0), R.id.tv_cnt));
        assertEquals("已回复0", text(row(leaders, 1), R.id.tv_cnt));
    }

    @Test
    public void askingNeedsALoginAndAnUnknownQuestionShowsTheServerMessage() throws Exception {
        RoboFragmentActivity host = host(new WenZhengFragment());
        // Without logIn, the ask icon shows the login toast and starts LoginActivity.
        click(host.findViewById(R.id.img_wenzheng));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // The detail activity is started directly with a politicsId the server doesn't know, 99,
        // and the server's message comes back as a toast.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnswerDetailActiv.class).putExtra("politicsId", 99);
        Robolectric.buildActivity(AnswerDetailActiv.class, intent).setup();
        waitFor(() -> "问题不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void pullingDownAndUpLoadsThePagesAgainAndMore() throws Exception {
        server.setPageSize(1); // 2 open questions: one a page
        RoboFragmentActivity host = host(new WenZhengFragment());
        RecyclerView list = host.findViewById(R.id.recyclerview);
        SmartRefreshLayout refresh = host.findViewById(R.id.refreshLayout);
        waitFor(() -> list.getAdapter().getItemCount() == 1); // the first tab's reply, so it can't land late
        click(host.findViewById(R.id.rel_tab2));
        waitFor(() -> list.getAdapter().getItemCount() == 1 && !refresh.isRefreshing());
        // Idling for 500 ms lets both page-one replies land before load more, so a late one can't
        // reset the list after page two is appended.
        idleFailingOnCrash(500); // the tab asks for page 1 twice: its own call and the refresh's
        refresh.autoLoadmore();
        // With a page size of 1, load more appends the second open question, and the first row
        // keeps the first one.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && !refresh.isLoading());
        assertEquals("学校门口交通拥堵", text(row(list, 0), R.id.tv_title));
        refresh.autoRefresh();
        // Refresh starts over at page one, so a single row is left.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && !refresh.isRefreshing());
    }
}
