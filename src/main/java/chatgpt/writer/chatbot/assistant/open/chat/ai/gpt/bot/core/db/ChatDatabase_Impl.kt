/*
 * Implements ChatDatabase for Room by opening the SQLite file through the configured helper
 * factory, creating or checking the five tables, and handing out one DAO instance per interface.
 * On a new file createAllTables builds the schema and stores the identity hash; on later opens
 * onValidateSchema reads each table from disk, compares it with the expected column layout and
 * stops at the first mismatch. onOpen stores the live handle and starts the invalidation tracker,
 * which watches the same five tables so observers learn of writes. clearAllTables empties every
 * table in one transaction, then checkpoints and vacuums the file.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import chat.db.ChatHistoryDao
import chat.db.ChatHistoryDaoImpl
import chat.db.ChatMessageDao
import chat.db.ChatMessageDaoImpl
import chat.db.FavoriteDao
import chat.db.FavoriteDaoImpl
import chat.db.PromptChatMessageDao
import chat.db.PromptChatMessageDaoImpl
import chat.db.ReminderDao
import chat.db.ReminderDaoImpl

@Suppress(names = arrayOf("CAST_NEVER_SUCCEEDS"))
public class ChatDatabase_Impl : ChatDatabase() {
  // Each DAO is created once, on first use.
  private val _chatMessageDao: Lazy<ChatMessageDao> = lazy {
    ChatMessageDaoImpl(this)
  }

  private val _promptChatMessageDao: Lazy<PromptChatMessageDao> = lazy {
    PromptChatMessageDaoImpl(this)
  }

  private val _chatHistoryDao: Lazy<ChatHistoryDao> = lazy {
    ChatHistoryDaoImpl(this)
  }

  private val _favoriteDao: Lazy<FavoriteDao> = lazy {
    FavoriteDaoImpl(this)
  }

  private val _reminderDao: Lazy<ReminderDao> = lazy {
    ReminderDaoImpl(this)
  }

  /**
   * RoomDatabase calls this during init; it wraps the schema delegate in a RoomOpenHelper callback
   * and lets the factory from the configuration build the actual SQLite helper.
   */
  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Delegate(4) carries the schema version, which must match the @Database annotation;
    // RoomOpenHelper uses it to choose between creating, migrating or simply opening the file.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(4) {
      // Runs for a brand-new file; IF NOT EXISTS keeps a statement from failing if its table is
      // already there.
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // chatHistoryId carries DEFAULT 0, which onValidateSchema expects as the string "0";
        // changing one side without the other makes validation fail.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ChatMessageDb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT NOT NULL, `type` TEXT NOT NULL, `isCompleted` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL, `chatHistoryId` INTEGER NOT NULL DEFAULT 0)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `PromptChatMessageDb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `promptCategoryId` INTEGER NOT NULL, `text` TEXT NOT NULL, `type` TEXT NOT NULL, `isCompleted` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL, `chatHistoryId` INTEGER NOT NULL DEFAULT 0)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `ChatHistoryDb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `promptCategoryId` INTEGER)")
        // FavoriteDb is keyed by a TEXT id with no autoincrement, so the caller must supply each
        // id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `FavoriteDb` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `addedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // These ids are plain integers with no foreign key, so deleting rows in the other tables
        // does not touch reminders.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ReminderDb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `promptCategoryId` INTEGER, `chatHistoryId` INTEGER NOT NULL, `messageId` INTEGER NOT NULL, `remindTime` INTEGER NOT NULL)")
        // The hash written into room_master_table must equal the first hash passed to
        // RoomOpenHelper below; Room compares them on open to catch a schema that changed without
        // a version bump.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b4c4fc66b225f914d3f9747030bc9e94')")
      }

      // Used when Room falls back to a destructive migration: it drops the five entity tables,
      // leaves room_master_table in place, then lets every registered callback react through
      // onDestructiveMigration.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `ChatMessageDb`")
        db.execSQL("DROP TABLE IF EXISTS `PromptChatMessageDb`")
        db.execSQL("DROP TABLE IF EXISTS `ChatHistoryDb`")
        db.execSQL("DROP TABLE IF EXISTS `FavoriteDb`")
        db.execSQL("DROP TABLE IF EXISTS `ReminderDb`")
        // mCallbacks is nullable, so each callback loop in this delegate is guarded.
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onDestructiveMigration(db)
          }
        }
      }

      // Runs after createAllTables on a new file and only forwards the event to the builder
      // callbacks.
      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onCreate(db)
          }
        }
      }

      // Assigning mDatabase first means the handle is ready before the tracker sets up on the same
      // connection and before user callbacks run.
      public override fun onOpen(db: SupportSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
      }

      // Removes any Room FTS content-sync triggers present after a migration; none of the tables
      // declared here are FTS tables.
      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      // Compares each table on disk with the layout the entities expect.
      public override fun onValidateSchema(db: SupportSQLiteDatabase):
          RoomOpenHelper.ValidationResult {
        // Each Column lists name, SQL type, NOT NULL flag, position in the primary key (1 for the
        // key, 0 otherwise), default value and origin; the map is sized to the column count, here
        // 6.
        val _columnsChatMessageDb: HashMap<String, TableInfo.Column> = HashMap(6)
        _columnsChatMessageDb.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessageDb.put("text", TableInfo.Column("text", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessageDb.put("type", TableInfo.Column("type", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessageDb.put("isCompleted", TableInfo.Column("isCompleted", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessageDb.put("timeStamp", TableInfo.Column("timeStamp", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        // Default "0" mirrors DEFAULT 0 in createAllTables, and the comparison takes defaults into
        // account, so the two must change together.
        _columnsChatMessageDb.put("chatHistoryId", TableInfo.Column("chatHistoryId", "INTEGER",
            true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        // The expected layout has no foreign keys or indices, so an index added to the file makes
        // the comparison fail.
        val _foreignKeysChatMessageDb: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesChatMessageDb: HashSet<TableInfo.Index> = HashSet(0)
        val _infoChatMessageDb: TableInfo = TableInfo("ChatMessageDb", _columnsChatMessageDb,
            _foreignKeysChatMessageDb, _indicesChatMessageDb)
        val _existingChatMessageDb: TableInfo = TableInfo.read(db, "ChatMessageDb")
        // Returning on the first mismatch reports only one table per failed open; the message
        // prints the expected and found layouts one after the other for comparison.
        if (!_infoChatMessageDb.equals(_existingChatMessageDb)) {
          return RoomOpenHelper.ValidationResult(false, """
              |ChatMessageDb(chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.model.ChatMessageDb).
              | Expected:
              |""".trimMargin() + _infoChatMessageDb + """
              |
              | Found:
              |""".trimMargin() + _existingChatMessageDb)
        }
        // PromptChatMessageDb has seven columns; its promptCategoryId is NOT NULL here, unlike the
        // same column in ChatHistoryDb and ReminderDb.
        val _columnsPromptChatMessageDb: HashMap<String, TableInfo.Column> = HashMap(7)
        _columnsPromptChatMessageDb.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPromptChatMessageDb.put("promptCategoryId", TableInfo.Column("promptCategoryId",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPromptChatMessageDb.put("text", TableInfo.Column("text", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPromptChatMessageDb.put("type", TableInfo.Column("type", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPromptChatMessageDb.put("isCompleted", TableInfo.Column("isCompleted", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPromptChatMessageDb.put("timeStamp", TableInfo.Column("timeStamp", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPromptChatMessageDb.put("chatHistoryId", TableInfo.Column("chatHistoryId",
            "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPromptChatMessageDb: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesPromptChatMessageDb: HashSet<TableInfo.Index> = HashSet(0)
        val _infoPromptChatMessageDb: TableInfo = TableInfo("PromptChatMessageDb",
            _columnsPromptChatMessageDb, _foreignKeysPromptChatMessageDb,
            _indicesPromptChatMessageDb)
        val _existingPromptChatMessageDb: TableInfo = TableInfo.read(db, "PromptChatMessageDb")
        if (!_infoPromptChatMessageDb.equals(_existingPromptChatMessageDb)) {
          return RoomOpenHelper.ValidationResult(false, """
              |PromptChatMessageDb(chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.model.PromptChatMessageDb).
              | Expected:
              |""".trimMargin() + _infoPromptChatMessageDb + """
              |
              | Found:
              |""".trimMargin() + _existingPromptChatMessageDb)
        }
        val _columnsChatHistoryDb: HashMap<String, TableInfo.Column> = HashMap(2)
        _columnsChatHistoryDb.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        // notNull false matches the missing NOT NULL on this column in createAllTables; flipping
        // either side breaks validation.
        _columnsChatHistoryDb.put("promptCategoryId", TableInfo.Column("promptCategoryId",
            "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysChatHistoryDb: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesChatHistoryDb: HashSet<TableInfo.Index> = HashSet(0)
        val _infoChatHistoryDb: TableInfo = TableInfo("ChatHistoryDb", _columnsChatHistoryDb,
            _foreignKeysChatHistoryDb, _indicesChatHistoryDb)
        val _existingChatHistoryDb: TableInfo = TableInfo.read(db, "ChatHistoryDb")
        if (!_infoChatHistoryDb.equals(_existingChatHistoryDb)) {
          return RoomOpenHelper.ValidationResult(false, """
              |ChatHistoryDb(chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.model.ChatHistoryDb).
              | Expected:
              |""".trimMargin() + _infoChatHistoryDb + """
              |
              | Found:
              |""".trimMargin() + _existingChatHistoryDb)
        }
        val _columnsFavoriteDb: HashMap<String, TableInfo.Column> = HashMap(3)
        // Primary-key position 1 on a TEXT column must match PRIMARY KEY(`id`) in the create
        // statement.
        _columnsFavoriteDb.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFavoriteDb.put("type", TableInfo.Column("type", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFavoriteDb.put("addedAt", TableInfo.Column("addedAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysFavoriteDb: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesFavoriteDb: HashSet<TableInfo.Index> = HashSet(0)
        val _infoFavoriteDb: TableInfo = TableInfo("FavoriteDb", _columnsFavoriteDb,
            _foreignKeysFavoriteDb, _indicesFavoriteDb)
        val _existingFavoriteDb: TableInfo = TableInfo.read(db, "FavoriteDb")
        if (!_infoFavoriteDb.equals(_existingFavoriteDb)) {
          return RoomOpenHelper.ValidationResult(false, """
              |FavoriteDb(chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.model.FavoriteDb).
              | Expected:
              |""".trimMargin() + _infoFavoriteDb + """
              |
              | Found:
              |""".trimMargin() + _existingFavoriteDb)
        }
        val _columnsReminderDb: HashMap<String, TableInfo.Column> = HashMap(5)
        _columnsReminderDb.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        // Nullable like in ChatHistoryDb, while the three columns after it are required.
        _columnsReminderDb.put("promptCategoryId", TableInfo.Column("promptCategoryId", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReminderDb.put("chatHistoryId", TableInfo.Column("chatHistoryId", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReminderDb.put("messageId", TableInfo.Column("messageId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsReminderDb.put("remindTime", TableInfo.Column("remindTime", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysReminderDb: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesReminderDb: HashSet<TableInfo.Index> = HashSet(0)
        val _infoReminderDb: TableInfo = TableInfo("ReminderDb", _columnsReminderDb,
            _foreignKeysReminderDb, _indicesReminderDb)
        val _existingReminderDb: TableInfo = TableInfo.read(db, "ReminderDb")
        if (!_infoReminderDb.equals(_existingReminderDb)) {
          return RoomOpenHelper.ValidationResult(false, """
              |ReminderDb(chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.model.ReminderDb).
              | Expected:
              |""".trimMargin() + _infoReminderDb + """
              |
              | Found:
              |""".trimMargin() + _existingReminderDb)
        }
        // All five tables matched, so RoomOpenHelper goes on to open the database.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "b4c4fc66b225f914d3f9747030bc9e94", "d8a59fd4436ed5d4ef13e8cd10e29fef")
    // Context and file name come from the builder configuration; a null name gives an in-memory
    // database.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name)
            .callback(_openCallback)
            .build()
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * Lists the same five tables so that writes through any DAO mark those tables changed for
   * observers; there are no FTS shadow tables or views, hence the empty maps.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "ChatMessageDb",
        "PromptChatMessageDb", "ChatHistoryDb", "FavoriteDb", "ReminderDb")
  }

  public override fun clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    // All five deletes share one transaction, so a failure partway leaves every table as it was.
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `ChatMessageDb`")
      _db.execSQL("DELETE FROM `PromptChatMessageDb`")
      _db.execSQL("DELETE FROM `ChatHistoryDb`")
      _db.execSQL("DELETE FROM `FavoriteDb`")
      _db.execSQL("DELETE FROM `ReminderDb`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // Runs in finally even after a failed delete; the FULL checkpoint moves WAL pages into the
      // main file so VACUUM can shrink it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Maps each DAO interface to the converter classes its implementation needs, so Room can check
   * that the builder supplied them.
   */
  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
    _typeConvertersMap.put(ChatMessageDao::class.java, ChatMessageDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(PromptChatMessageDao::class.java,
        PromptChatMessageDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(ChatHistoryDao::class.java, ChatHistoryDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(FavoriteDao::class.java, FavoriteDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(ReminderDao::class.java, ReminderDaoImpl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs or auto-migrations are declared, so any upgrade from an older version
   * must come from what the builder configures.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet()
    return _autoMigrationSpecsSet
  }

  public override
      fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = ArrayList()
    return _autoMigrations
  }

  /**
   * Each accessor returns the lazily built instance from the fields above, so repeated calls get
   * the same DAO.
   */
  public override fun getChatMessageDao(): ChatMessageDao = _chatMessageDao.value

  public override fun promptChatMessageDao(): PromptChatMessageDao = _promptChatMessageDao.value

  public override fun getChatHistoryDao(): ChatHistoryDao = _chatHistoryDao.value

  public override fun favoriteDao(): FavoriteDao = _favoriteDao.value

  public override fun reminderDao(): ReminderDao = _reminderDao.value
}
