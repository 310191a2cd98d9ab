package com.pribefen.ybyuser.db;

import static org.junit.Assert.assertEquals;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.db.greendao.UpActionLogDao;
import com.pribefen.ybyuser.db.greendao.VideoMDao;
import com.pribefen.ybyuser.model.UpActionLog;
import com.pribefen.ybyuser.model.VideoM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * greenDAO entities: the operation log is stored and listed, and a video watched again replaces
 * its history entry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class GreenDaoTest {

    @Test
    public void actionLogIsStoredListedAndDeleted() {
        UpActionLogDao dao = MyApplication.daoSession.getUpActionLogDao();
        dao.insertOrReplace(new UpActionLog("log1", 42, 1, "1.0", 1000, "t0", 1234L, "play", "main", ""));
        dao.insertOrReplace(new UpActionLog("log2", 42, 1, "1.0", 1000, "t1", 5678L, "stop", "video", "r"));

        List<UpActionLog> list = dao.queryBuilder().limit(100).list();

        assertEquals(2, list.size());
        assertEquals("play", list.get(0).getButtonName());
        assertEquals(5678L, list.get(1).getActionTime());
        dao.deleteInTx(list);
        assertEquals(0, dao.queryBuilder().count());
    }

    @Test
    public void videoWatchedAgainReplacesItsHistory() {
        VideoMDao dao = MyApplication.daoSession.getVideoMDao();
        VideoM v = new VideoM("Tai chi", "http://127.0.0.1:8090/v/1.mp4", "icon");
        v.setCurrentPosition(1000);
        dao.insertOrReplace(v);
        v.setCurrentPosition(5000);
        dao.insertOrReplace(v);
        dao.insertOrReplace(new VideoM("Walk", "http://127.0.0.1:8090/v/2.mp4", "icon"));

        List<VideoM> list = dao.queryBuilder().where(VideoMDao.Properties.VideoName.eq("Tai chi")).list();

        assertEquals(2, dao.queryBuilder().count());
        assertEquals(1, list.size());
        assertEquals(5000, list.get(0).getCurrentPosition());
    }
}
