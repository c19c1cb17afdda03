package chat.db;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.ChatDatabase;
import db.entities.ChatHistoryDb;

public final class ChatHistoryInsertAdapter extends s1.j_2 {
	public ChatHistoryInsertAdapter(ChatDatabase database) {
		super(database, 1);
	}

	@Override public final String c() {
		// nullif turns id 0 into NULL, so SQLite assigns a new id. OR ABORT fails the insert when
		// a nonzero id already exists.
		return "INSERT OR ABORT INTO `ChatHistoryDb` (`id`,`promptCategoryId`) VALUES (nullif(?, 0),?)";
	}

	@Override public final void e(x1.f_2 statement, Object chatHistoryDb) {
		ChatHistoryDb chatHistoryDb2 = (ChatHistoryDb) chatHistoryDb;
		statement.J(1, chatHistoryDb2.id);
		Integer num = chatHistoryDb2.promptCategoryId;
		// A null promptCategoryId is written as SQL NULL, not as 0.
		if (num == null) {
			statement.j0(2);
		} else {
			statement.J(2, num.intValue());
		}
	}
}
