package app.repository;

import org.jetbrains.annotations.NotNull;

@he.e_2(c = "chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.data.repository.PromptChatRepositoryImpl", f = "PromptChatRepositoryImpl.kt", l = 180, m = "sendUserMessageWithPromptChatHistory-gIAlu-s")
public final class SendMessageContinuation extends he.c_2 {
    public Object result;
    public int label;
    public final PromptChatRepositoryImpl repository;

    public SendMessageContinuation(PromptChatRepositoryImpl promptChatRepositoryImpl, fe.d_2<? super SendMessageContinuation> continuation) {
        super((fe.d_2) continuation);
        this.repository = promptChatRepositoryImpl;
    }

    @Override
    public final Object t(@NotNull Object value) {
        this.result = value;
        // Setting the sign bit marks this continuation as resumed, so the suspend function
        // continues from its saved label instead of starting over.
        this.label |= Integer.MIN_VALUE;
        Object outcome = PromptChatRepositoryImpl.sendMessagesToRemote(repository, null, this);
        // The suspension marker is passed through as is; any other result is wrapped before
        // returning.
        return outcome == ge.a_2.COROUTINE_SUSPENDED ? outcome : new be.p_2<>(outcome);
    }
}
