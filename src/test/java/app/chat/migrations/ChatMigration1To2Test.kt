package app.chat.migrations

import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChatMigration1To2Test {

    @Test
    fun migrationClearsOldMessagesAndAddsHistoryTable() {
        val config = SupportSQLiteOpenHelper.Configuration.builder(RuntimeEnvironment.getApplication())
            .name(null)
            .callback(object : SupportSQLiteOpenHelper.Callback(1) {
                override fun onCreate(db: androidx.sqlite.db.SupportSQLiteDatabase) {
                    db.execSQL("CREATE TABLE `ChatMessageDb` (`id` INTEGER PRIMARY KEY, `text` TEXT)")
                    db.execSQL("CREATE TABLE `PromptChatMessageDb` (`id` INTEGER PRIMARY KEY, `text` TEXT)")
                    db.execSQL("INSERT INTO `ChatMessageDb` (`text`) VALUES ('old')")
                }

                override fun onUpgrade(db: androidx.sqlite.db.SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
            })
            .build()
        val db = FrameworkSQLiteOpenHelperFactory().create(config).writableDatabase

        ChatMigration1To2().migrate(db)

        db.query("SELECT COUNT(*) FROM `ChatMessageDb`").use { it.moveToFirst(); assertEquals(0, it.getInt(0)) }
        db.execSQL("INSERT INTO `ChatHistoryDb` (`promptCategoryId`) VALUES (NULL)")
        db.execSQL("INSERT INTO `ChatMessageDb` (`text`) VALUES ('new')")
        db.query("SELECT `chatHistoryId` FROM `ChatMessageDb`").use { it.moveToFirst(); assertEquals(0, it.getInt(0)) }
    }
}
