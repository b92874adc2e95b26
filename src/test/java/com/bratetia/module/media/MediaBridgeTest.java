package com.bratetia.module.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import com.bratetia.app.LocalGateway;
import com.bratetia.library.router.impl.service.DGServiceManager;
import com.bratetia.module.base.service.IDGMediaService;
import com.bratetia.module.bridge.BridgeJs;
import com.bratetia.module.bridge.view.BridgeContainerActivity;
import com.bratetia.module.launcher.view.LauncherActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The media functions as a page calls them. The media service keeps the folders of the app it started with (once a
 * JVM), so the jobs run on one page in one test, each in its own step.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaBridgeTest {

    @Test
    public void mediaFunctionsAnswerFromTheirInput() throws Exception {
        BridgeContainerActivity page = page();
        chosenPictureComesBackAsACopy(page);
        chosenVideoComesBackWithTheToken(page);
        openFileOpensTheReaderOrTheViewer(page);
        deletedFileIsGone(page);
        filesGoToAndComeFromTheFileServer(page);
        markedUpPictureIsANewFile(page);
        pictureIsSavedToTheAlbum(page);
        toolbarMenuShowsTheSharePanel(page);
    }

    /** A bridge page, with the modules started behind consent and the gateway's config in. */
    private BridgeContainerActivity page() throws Exception {
        LocalGateway.start();
        AlbumStore.install();
        SystemPicker.camera();
        Robolectric.buildActivity(LauncherActivity.class).setup();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 250 && Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        Intent intent = new Intent().putExtra("open_url", "file:///android_asset/bratetia/html/dg_yss_error.html");
        BridgeContainerActivity page = Robolectric.buildActivity(BridgeContainerActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return page;
    }

    /** The answer the page gets: the second argument of __callback. */
    private static JSONObject answer(String script) throws Exception {
        String args = script.substring(script.indexOf("__callback(") + "__callback(".length());
        return new JSONObject(args.substring(args.indexOf(',') + 1, args.lastIndexOf(')')).trim());
    }

    /** Whether the app started an activity (by class name) or a view of a type ("action type") since the last look. */
    private static boolean started(String what) {
        boolean seen = false;
        for (Intent next; (next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            seen |= what.equals(next.getComponent() != null ? next.getComponent().getClassName() : next.getAction() + " " + next.getType());
        }
        return seen;
    }

    private static File file(String schemePath) {
        return new File(DGServiceManager.requiredGet(IDGMediaService.class).toFilePath(schemePath));
    }

    /** chooseImage: the picture the user picks comes back as a scheme path to a copy of it (the page's token in its EXIF); backing out fails. */
    private void chosenPictureComesBackAsACopy(BridgeContainerActivity page) throws Exception {
        JSONObject picked = answer(BridgeJs.call(page, "chooseImage", "{\"count\":1,\"sourceType\":[\"album\"],\"jwtPayload\":{\"sub\":\"u1\"}}"))
                .getJSONObject("data").getJSONArray("tempFiles").getJSONObject(0);
        assertEquals(320, picked.getInt("width"));
        File copy = file(picked.getString("path"));
        assertTrue(android.graphics.BitmapFactory.decodeFile("target/picked.png").sameAs(android.graphics.BitmapFactory.decodeFile(copy.getPath())));
        String token = new android.media.ExifInterface(copy.getPath()).getAttribute(android.media.ExifInterface.TAG_USER_COMMENT);
        assertTrue(new String(java.util.Base64.getUrlDecoder().decode(token.split("\\.")[1])).contains("\"sub\":\"u1\""));

        System.setProperty("start.pick", "cancel");
        try {
            assertEquals("0", answer(BridgeJs.call(page, "chooseImage", "{\"sourceType\":[\"camera\"]}")).getString("res"));
        } finally {
            System.clearProperty("start.pick");
        }
    }

    /**
     * chooseVideo: the picked video comes back as a new file with the page's token in its metadata (the sample still
     * where its chunk offset says) and the answer's token names that file's digest; a cancel or a missing file fails.
     */
    private void chosenVideoComesBackWithTheToken(BridgeContainerActivity page) throws Exception {
        JSONObject video = answer(BridgeJs.call(page, "chooseVideo", "{\"sourceType\":[\"album\"],\"quality\":\"Medium\",\"jwtPayload\":{\"sub\":\"u1\"}}"))
                .getJSONObject("data");
        File made = file(video.getString("videoFilePath"));
        assertEquals(made.length(), video.getLong("fileSize"));
        byte[] bytes = Files.readAllBytes(made.toPath());
        try (org.mp4parser.IsoFile iso = new org.mp4parser.IsoFile(made)) {
            org.mp4parser.Container moov = iso.getMovieBox();
            org.mp4parser.boxes.threegpp.ts26244.DescriptionBox token = org.mp4parser.tools.Path.getPath(moov, "udta/dscp");
            assertTrue(new String(java.util.Base64.getUrlDecoder().decode(token.getDescription().split("\\.")[1])).contains("\"sub\":\"u1\""));
            org.mp4parser.boxes.iso14496.part12.ChunkOffsetBox chunks = org.mp4parser.tools.Path.getPath(moov, "trak/mdia/minf/stbl/stco");
            assertEquals("frame-0", new String(bytes, (int) chunks.getChunkOffsets()[0], 7, StandardCharsets.US_ASCII));
        }
        io.jsonwebtoken.Claims claims = io.jsonwebtoken.Jwts.parserBuilder().setSigningKey(
                "dgyss-local-stand-in-secret-0123456789".getBytes(StandardCharsets.UTF_8)).build().parseClaimsJws(video.getString("jwt")).getBody();
        assertEquals(com.blankj.utilcode.util.FileUtils.getFileMD5ToString(made), claims.get("md5"));
        assertEquals("dgyss-local", claims.get("appKey"));

        for (String pick : new String[]{"cancel", "target/none.mp4"}) {
            System.setProperty("start.pick", pick);
            try {
                JSONObject failed = answer(BridgeJs.call(page, "chooseVideo", "{\"sourceType\":[\"album\"]}"));
                assertEquals("0", failed.getString("res"));
                assertEquals(pick.equals("cancel") ? 10009 : 10005, failed.getJSONObject("data").getInt("errCode"));
            } finally {
                System.clearProperty("start.pick");
            }
        }
    }

    /** openFile: a document opens in the reader (a Word file as DOCX, by its header), a picture in the viewer; a missing file is refused. */
    private void openFileOpensTheReaderOrTheViewer(BridgeContainerActivity page) throws Exception {
        IDGMediaService service = DGServiceManager.requiredGet(IDGMediaService.class);
        File text = new File(service.cacheDir(Environment.DIRECTORY_DOWNLOADS), "notes.txt");
        Files.write(text.toPath(), "Item 1".getBytes(StandardCharsets.UTF_8));
        String opened = BridgeJs.call(page, "openFile", "{\"filePath\":\"" + service.toSchemePath(text) + "\"}");
        assertEquals(opened, "1", answer(opened).getString("res"));
        assertTrue(started(com.bratetia.module.media.view.FileReaderActivity.class.getName()));
        File word = new File(service.cacheDir(Environment.DIRECTORY_DOWNLOADS), "notes.docx");
        Files.write(word.toPath(), new byte[]{0x50, 0x4B, 3, 4, 0x14, 0, 6, 0, 8, 0, 0x21, 0});
        BridgeJs.call(page, "openFile", "{\"filePath\":\"" + service.toSchemePath(word) + "\"}");
        assertEquals("DOCX", Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getStringExtra(com.bratetia.module.media.view.FileReaderActivity.EXTRA_FILE_EXT));
        File archive = new File(service.cacheDir(Environment.DIRECTORY_DOWNLOADS), "notes.zip");
        Files.write(archive.toPath(), new byte[]{0x50, 0x4B, 3, 4, 0x0A, 0, 0, 0, 0, 0});
        BridgeJs.call(page, "openFile", "{\"filePath\":\"" + service.toSchemePath(archive) + "\"}");
        assertEquals("ZIP", Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getStringExtra(com.bratetia.module.media.view.FileReaderActivity.EXTRA_FILE_EXT));

        JSONObject picked = answer(BridgeJs.call(page, "chooseImage", "{\"sourceType\":[\"album\"]}"))
                .getJSONObject("data").getJSONArray("tempFiles").getJSONObject(0);
        assertEquals("1", answer(BridgeJs.call(page, "openFile", "{\"filePath\":\"" + picked.getString("path") + "\"}")).getString("res"));
        assertTrue(started(Intent.ACTION_VIEW + " image/*"));

        text.delete();
        JSONObject missing = answer(BridgeJs.call(page, "openFile", "{\"filePath\":\"" + service.toSchemePath(text) + "\"}"));
        assertEquals("0", missing.getString("res"));
    }

    /**
     * deleteLocalFile removes the file, checkLocalFileExists then reports it missing; deleting it again fails. A file
     * outside the media folders stays.
     */
    private void deletedFileIsGone(BridgeContainerActivity page) throws Exception {
        String path = answer(BridgeJs.call(page, "captureScreen", "{}")).getJSONObject("data").getJSONObject("imageFile").getString("path");
        assertTrue(file(path).length() > 0);
        String arg = "{\"path\":\"" + path + "\"}";
        assertEquals(file(path).length(), answer(BridgeJs.call(page, "checkLocalFileExists", arg)).getJSONObject("data").getLong("size"));
        assertEquals("1", answer(BridgeJs.call(page, "deleteLocalFile", arg)).getString("res"));
        assertFalse(file(path).exists());
        assertEquals(10014, answer(BridgeJs.call(page, "checkLocalFileExists", arg)).getJSONObject("data").getInt("errCode"));
        assertEquals("0", answer(BridgeJs.call(page, "deleteLocalFile", arg)).getString("res"));

        File other = new File(RuntimeEnvironment.getApplication().getFilesDir(), "notes.txt");
        Files.write(other.toPath(), "Item 1".getBytes(StandardCharsets.UTF_8));
        assertEquals("0", answer(BridgeJs.call(page, "deleteLocalFile", "{\"path\":\"" + other.getPath() + "\"}")).getString("res"));
        assertTrue(other.exists());
    }

    /** uploadFile sends the file to the server, downloadFile brings a server file into the downloads; a bad address fails. */
    private void filesGoToAndComeFromTheFileServer(BridgeContainerActivity page) throws Exception {
        standin.FileServer server = new standin.FileServer();
        String address = server.start(0);
        server.put("notes.txt", "Item 1".getBytes(StandardCharsets.UTF_8));
        JSONObject got = answer(BridgeJs.call(page, "downloadFile", "{\"url\":\"" + address + "files/notes.txt\",\"reqId\":\"d1\"}"));
        File downloaded = file(got.getJSONObject("data").getJSONObject("tempFile").getString("path"));
        assertEquals("Item 1", new String(Files.readAllBytes(downloaded.toPath()), StandardCharsets.UTF_8));

        String sent = "{\"url\":\"" + address + "upload\",\"filePath\":\"" + got.getJSONObject("data").getJSONObject("tempFile").getString("path") + "\",\"name\":\"doc\"}";
        assertEquals("1", answer(BridgeJs.call(page, "uploadFile", sent)).getString("res"));
        assertArrayEquals(Files.readAllBytes(downloaded.toPath()), server.get(downloaded.getName()));

        assertEquals("0", answer(BridgeJs.call(page, "downloadFile", "{\"url\":\"" + address + "files/none.txt\"}")).getString("res"));
        server.stop();
    }

    /** saveImageToAlbum puts the picture into the phone's album; data that is no picture is refused. */
    private void pictureIsSavedToTheAlbum(BridgeContainerActivity page) throws Exception {
        String path = answer(BridgeJs.call(page, "chooseImage", "{\"sourceType\":[\"album\"]}"))
                .getJSONObject("data").getJSONArray("tempFiles").getJSONObject(0).getString("path");
        String saved0 = BridgeJs.call(page, "saveImageToAlbum", "{\"src\":\"" + path + "\"}");
        assertEquals(saved0, "1", answer(saved0).getString("res"));
        android.database.Cursor saved = page.getContentResolver().query(android.net.Uri.parse("content://media/external/images/media/1"), null, null, null, null);
        saved.moveToFirst();
        assertEquals(320, android.graphics.BitmapFactory.decodeFile(saved.getString(0)).getWidth());
        assertEquals("0", answer(BridgeJs.call(page, "saveImageToAlbum", "{\"src\":\"bm90IGEgcGljdHVyZQ==\"}")).getString("res"));
    }

    /** markupImage hands the picture to the editor and answers the marked-up copy. */
    private void markedUpPictureIsANewFile(BridgeContainerActivity page) throws Exception {
        String path = answer(BridgeJs.call(page, "chooseImage", "{\"sourceType\":[\"album\"]}"))
                .getJSONObject("data").getJSONArray("tempFiles").getJSONObject(0).getString("path");
        JSONObject marked = answer(BridgeJs.call(page, "markupImage", "{\"src\":\"" + path + "\",\"saveToAlbum\":false}"))
                .getJSONObject("data").getJSONObject("imageFile");
        assertEquals(320, marked.getInt("width"));
        assertFalse(java.util.Arrays.equals(Files.readAllBytes(file(path).toPath()), Files.readAllBytes(file(marked.getString("path")).toPath())));
        assertEquals("0", answer(BridgeJs.call(page, "markupImage", "{\"src\":\"dgfile://cache/Pictures/none.png\"}")).getString("res"));
    }

    /**
     * The toolbar menu the page sets shows as the share panel, the page's own menus in the second row even with no
     * configured share menus; with none set there is nothing to show.
     */
    private void toolbarMenuShowsTheSharePanel(BridgeContainerActivity page) throws Exception {
        assertEquals("0", answer(BridgeJs.call(page, "showToolbarMenu", "{}")).getString("res"));
        BridgeJs.call(page, "setToolbarMenu", "{\"defaultMenus\":[{\"tag\":\"menu.copyurl\",\"visiable\":true}],"
                + "\"customMenus\":[{\"tag\":\"page.note\",\"title\":\"Note\"}]}");
        assertEquals("1", answer(BridgeJs.call(page, "showToolbarMenu", "{}")).getString("res"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        androidx.recyclerview.widget.RecyclerView actions = ShadowDialog.getLatestDialog().findViewById(com.bratetia.library.share.R.id.rv_share_action);
        assertEquals(2, actions.getAdapter().getItemCount());
    }
}
