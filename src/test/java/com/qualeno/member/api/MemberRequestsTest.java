/*
 * Runs the member request classes against the rule's server and checks the entities they produce.
 * One test seeds `kvconfig` and `vip_rights` and takes the first emission of the channel, tag and
 * rights requests synchronously with `blockingFirst`. The other two tests feed raw JSON straight
 * to a parser, with no server round trip.
 */
package com.qualeno.member.api;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qualeno.alien.StartedApp;
import com.qualeno.member.model.BaseGroupListEntity;
import com.qualeno.member.model.MemberChannelEntity;
import com.qualeno.member.model.MemberInfoListEntity;
import com.qualeno.member.model.MemberRightsEntity;
import com.qualeno.member.model.xgb.XgbTagEntity;
import com.qualeno.rpc.ApiClient;
import com.qualeno.rpc.RequestCallback;
import com.qualeno.stubserver.ApiServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MemberRequestsTest {

    private ApiServer server;

    @Rule
    public final StartedApp start = new StartedApp();

    @Before
    public void startServer() throws IOException {
        server = start.server;
        ApiClient.getInstance().setRpcProvider(null);
    }

    @After
    public void stopServer() throws IOException {
        server.shutdown();
    }

    /**
     * Inserts one `vip_rights` row; position is stored as given, and the rights request is
     * expected to order rows by it.
     */
    private void right(String vipType, int position, String title) {
        JSONObject right = new JSONObject();
        right.put("vip_type", vipType);
        right.put("position", position);
        right.put("title", title);
        server.store().insert("vip_rights", right);
    }

    @Test
    public void theVipTabReadsItsChannelsTagsAndTheGoldRightsInOrder() {
        server.store().table("kvconfig").put("vipmainchannel", JSON.parseArray(
                "[{\"channelKey\":\"gold\",\"channelName\":\"黄金\"},{\"channelKey\":\"report\",\"channelName\":\"研报\",\"url\":\"https://web.example/r\"}]"));
        server.store().table("kvconfig").put("vipcustomassettag", JSON.parseArray("[{\"id\":\"7\",\"name\":\"黄金\"}]"));
        // Clearing the table leaves only the three rights below, so the expected list is exact.
        server.store().all("vip_rights").clear();
        right("gold", 2, "研报精选");
        right("platinum", 1, "大师课");
        right("gold", 1, "早知道");

        // `blockingFirst` waits for the first value the request emits and returns it.
        List<MemberChannelEntity> channels = new MemberChannelApi(new RequestCallback<ArrayList<MemberChannelEntity>>() {
        }).toObservable().blockingFirst();
        List<XgbTagEntity> tags = new VipCustomAssetTagRequest().toObservable().blockingFirst();
        List<String> rights = new ArrayList<>();
        for (MemberRightsEntity entity : new RightsRequest().toObservable().blockingFirst().items) {
            rights.add(entity.title);
        }

        assertEquals("gold", channels.get(0).channelKey);
        assertEquals("https://web.example/r", channels.get(1).url);
        assertEquals("7", tags.get(0).id);
        // The platinum right is excluded, and the gold rights sort by position: "早知道" (1) comes
        // before "研报精选" (2), even though it was inserted last.
        assertEquals(Arrays.asList("早知道", "研报精选"), rights);
    }

    @Test
    public void aUserWithOnlyAClubPlanGetsThatPlanAsTheCurrentOne() throws Exception {
        // The current plan's type is listed only under `club_infos`, so the parser must take the
        // current plan from there.
        MemberInfoListEntity info = (MemberInfoListEntity) new MemberInfoListRequest.MemberInfoListParser().parse(
                "{\"user_id\":42,\"current_vip_infos\":[{\"vip_type\":\"club\"}],\"club_infos\":[{\"vip_type\":\"club\",\"name\":\"俱乐部\"}]}");

        assertEquals("俱乐部", info.current_vip_info.name);
    }

    @Test
    public void aStreamPageThatHoldsNoItemsIsAnEmptyPage() throws Exception {
        // The JSON has no `items` key and an empty cursor; the page must still have a non-null,
        // empty item list.
        BaseGroupListEntity page = (BaseGroupListEntity) new MemberStreamRequest.StreamParser().parse("{\"next_cursor\":\"\"}");

        assertEquals(0, page.items.size());
    }
}
