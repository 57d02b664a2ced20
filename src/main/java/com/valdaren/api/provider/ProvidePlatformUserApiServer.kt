/*
 * Supplies the user-platform API interfaces, with one provider for each nested interface of
 * PlatformUserApiServer that it covers. Each provider passes that interface's Class object to
 * createService on the RetrofitManage singleton and returns the result. Nothing is stored or
 * cached here, and every call goes back through getInstance, so RetrofitManage alone decides what
 * instance a caller receives. No provider calls another, so they can be used in any order.
 */
package com.valdaren.api.provider

import com.valdaren.api.apiserver.PlatformUserApiServer
import com.valdaren.network.http.retrofit.RetrofitManage

/**
 * Each method returns one PlatformUserApiServer interface from the RetrofitManage singleton.
 * Method names copy the interface names, so renaming an interface means renaming its provider
 * too.
 */
object ProvidePlatformUserApiServer {


    /**
     * This is the per-user answers interface. QuestionnaireAnswersServer and
     * QuestionnaireProblemAnswersServer further down are separate interfaces with their own
     * providers, so callers must pick the right one.
     */
    fun provideUserQuestionnaireAnswersServer(): PlatformUserApiServer.UserQuestionnaireAnswersServer {
        return RetrofitManage.getInstance()
                .createService(PlatformUserApiServer.UserQuestionnaireAnswersServer::class.java)
    }


    /**
     * LecturerAccountPeriodsServer and UserAccountPeriodsServer are separate nested types, and the
     * declared return type fixes which one a caller gets.
     */
    fun provideLecturerAccountPeriodsServer(): PlatformUserApiServer.LecturerAccountPeriodsServer {
        return RetrofitManage.getInstance()
                .createService(PlatformUserApiServer.LecturerAccountPeriodsServer::class.java)
    }


    /**
     * AuthServer gets no extra setup in this object and is built exactly like every other
     * interface here.
     */
    fun provideAuthServer(): PlatformUserApiServer.AuthServer {
        return RetrofitManage.getInstance()
                .createService(PlatformUserApiServer.AuthServer::class.java)
    }


    /**
     * This log interface for shell accounts is kept apart from ShellAccountsServer further down.
     * Neither provider calls the other.
     */
    fun provideShellAccountLogsServer(): PlatformUserApiServer.ShellAccountLogsServer {
        return RetrofitManage.getInstance()
                .createService(PlatformUserApiServer.ShellAccountLogsServer::class.java)
    }


    fun provideLecturerInfosServer(): PlatformUserApiServer.LecturerInfosServer {
        return RetrofitManage.getInstance()
                .createService(PlatformUserApiServer.LecturerInfosServer::class.java)
    }


    /**
     * UserAccountsServer shares nothing with the account periods or shell account interfaces apart
     * from the RetrofitManage instance used to build it.
     */
    fun provideUserAccountsServer(): PlatformUserApiServer.UserAccountsServer {
        return RetrofitManage.getInstance()
                .createService(PlatformUserApiServer.UserAccountsServer::class.java)
    }


    fun provideUserAccountPeriodsServer(): PlatformUserApiServer.UserAccountPeriodsServer {
        return RetrofitManage.getInstance()
                .createService(PlatformUserApiServer.UserAccountPeriodsServer::class.java)
    }


    fun provideUserDemandPortrayalsServer(): PlatformUserApiServer.UserDemandPortrayalsServer {
        return RetrofitManage.getInstance()
                .createService(PlatformUserApiServer.UserDemandPortrayalsServer::class.java)
    }


    /**
     * This logs interface is distinct from the UserSitNutritionistInfosServer,
     * UserSitNutritionistTagsServer and UserSitNutritionistBindTagsServer providers. Each of the
     * four returns its own type.
     */
    fun provideUserSitNutritionistLogsServer(): PlatformUserApiServer.UserSitNutritionistLogsServer {
        return RetrofitManage.getInstance()
                .createService(PlatformUserApiServer.UserSitNutritionistLogsServer::class.java)
    }


    fun provideUserRelationFollowsServer(): PlatformUserApiServer.UserRelationFollowsServer {
        return RetrofitManage.getInstance()
                .createService(PlatformUserApiServer.UserRelationFollowsServer::class.java)
    }


    fun provideWxMpsServer(): PlatformUserApiServer.WxMpsServer {
        return RetrofitManage.getInstance()
                .createService(PlatformUserApiServer.WxMpsServer::class.java)
    }


    /**
     * QuestionnaireProblemsServer, QuestionnaireProblemTagsServer and
     * QuestionnaireProblemAnswersServer are three separate interfaces. Each is created by its own
     * provider in this object.
     */
    fun provideQuestionnaireProblemsServer(): PlatformUserApiServer.QuestionnaireProblemsServer {
        return RetrofitManage.getInstance()
                .createService(PlatformUserApiServer.QuestionnaireProblemsServer::class.java)
    }


    /**
     * UserTagInfosServer is not tied to the UserSitNutritionist tag interfaces, and each of them
     * has its own provider.
     */
    fun provideUserTagInfosServer(): PlatformUserApiServer.UserTagInfosServer {
        return RetrofitManage.getInstance()
                .createService(PlatformUserApiServer.UserTagInfosServer::class.java)
    }


    fun provideQuestionnaireAnswersServer(): PlatformUserApiServer.QuestionnaireAnswersServer {
        return RetrofitManage.getInstance()
                .createService(PlatformUserApiServer.QuestionnaireAnswersServer::class.java)
    }


    fun provideQuestionnaireProblemTagsServer(): PlatformUserApiServer.QuestionnaireProblemTagsServer {
        return RetrofitManage.getInstance()
                .createService(PlatformUserApiServer.QuestionnaireProblemTagsServer::class.java)
    }


    /**
     * One of three similar nutritionist info interfaces, along with the UserSitNutritionist and
     * UserEvaluateNutritionist variants. Each has its own provider, and none of them stands in for
     * another.
     */
    fun provideUserNutritionistInfosServer(): PlatformUserApiServer.UserNutritionistInfosServer {
        return RetrofitManage.getInstance()
                .createService(PlatformUserApiServer.UserNutritionistInfosServer::class.java)
    }


    fun provideUserSitNutritionistInfosServer(): PlatformUserApiServer.UserSitNutritionistInfosServer {
        return RetrofitManage.getInstance()
                .createService(PlatformUserApiServer.UserSitNutritionistInfosServer::class.java)
    }


    fun provideQuestionnaireProblemAnswersServer(): PlatformUserApiServer.QuestionnaireProblemAnswersServer {
        return RetrofitManage.getInstance()
                .createService(PlatformUserApiServer.QuestionnaireProblemAnswersServer::class.java)
    }


    /**
     * The tags interface is separate from UserSitNutritionistBindTagsServer.
     */
    fun provideUserSitNutritionistTagsServer(): PlatformUserApiServer.UserSitNutritionistTagsServer {
        return RetrofitManage.getInstance()
                .createService(PlatformUserApiServer.UserSitNutritionistTagsServer::class.java)
    }


    fun provideUserQuestionnairesServer(): PlatformUserApiServer.UserQuestionnairesServer {
        return RetrofitManage.getInstance()
                .createService(PlatformUserApiServer.UserQuestionnairesServer::class.java)
    }


    /**
     * ShellAccountsServer is separate from ShellAccountLogsServer, and the two providers do not
     * depend on each other.
     */
    fun provideShellAccountsServer(): PlatformUserApiServer.ShellAccountsServer {
        return RetrofitManage.getInstance()
                .createService(PlatformUserApiServer.ShellAccountsServer::class.java)
    }


    fun provideUserConditioningInfosServer(): PlatformUserApiServer.UserConditioningInfosServer {
        return RetrofitManage.getInstance()
                .createService(PlatformUserApiServer.UserConditioningInfosServer::class.java)
    }


    /**
     * This is the third nutritionist info interface. Code needing
     * UserEvaluateNutritionistInfosServer must call this provider, because the other nutritionist
     * info providers return unrelated types.
     */
    fun provideUserEvaluateNutritionistInfosServer(): PlatformUserApiServer.UserEvaluateNutritionistInfosServer {
        return RetrofitManage.getInstance()
                .createService(PlatformUserApiServer.UserEvaluateNutritionistInfosServer::class.java)
    }


    fun provideDietitianServiceSettingsServer(): PlatformUserApiServer.DietitianServiceSettingsServer {
        return RetrofitManage.getInstance()
                .createService(PlatformUserApiServer.DietitianServiceSettingsServer::class.java)
    }


    fun provideNutritionistTitleInfosServer(): PlatformUserApiServer.NutritionistTitleInfosServer {
        return RetrofitManage.getInstance()
                .createService(PlatformUserApiServer.NutritionistTitleInfosServer::class.java)
    }


    /**
     * QuestionnairesServer and UserQuestionnairesServer are separate types even though they share
     * a name stem, and each has its own provider.
     */
    fun provideQuestionnairesServer(): PlatformUserApiServer.QuestionnairesServer {
        return RetrofitManage.getInstance()
                .createService(PlatformUserApiServer.QuestionnairesServer::class.java)
    }


    /**
     * Like the rest, this builds the interface through createService on every call, so whether to
     * keep the returned object is up to the caller.
     */
    fun provideUserPhoneAttributesServer(): PlatformUserApiServer.UserPhoneAttributesServer {
        return RetrofitManage.getInstance()
                .createService(PlatformUserApiServer.UserPhoneAttributesServer::class.java)
    }


    /**
     * UserBaseInfosServer and UserCheckInfosServer below it are separate types built the same way.
     */
    fun provideUserBaseInfosServer(): PlatformUserApiServer.UserBaseInfosServer {
        return RetrofitManage.getInstance()
                .createService(PlatformUserApiServer.UserBaseInfosServer::class.java)
    }


    fun provideUserCheckInfosServer(): PlatformUserApiServer.UserCheckInfosServer {
        return RetrofitManage.getInstance()
                .createService(PlatformUserApiServer.UserCheckInfosServer::class.java)
    }


    /**
     * This HealthsServer is the one nested in PlatformUserApiServer. PlatformImApiServer has its
     * own HealthsServer with a same-named provider, so imports and calls must be qualified.
     */
    fun provideHealthsServer(): PlatformUserApiServer.HealthsServer {
        return RetrofitManage.getInstance()
                .createService(PlatformUserApiServer.HealthsServer::class.java)
    }


    fun provideUserThirdLoginsServer(): PlatformUserApiServer.UserThirdLoginsServer {
        return RetrofitManage.getInstance()
                .createService(PlatformUserApiServer.UserThirdLoginsServer::class.java)
    }


    /**
     * Separate from UserSitNutritionistTagsServer, even though the two names differ only by
     * "Bind".
     */
    fun provideUserSitNutritionistBindTagsServer(): PlatformUserApiServer.UserSitNutritionistBindTagsServer {
        return RetrofitManage.getInstance()
                .createService(PlatformUserApiServer.UserSitNutritionistBindTagsServer::class.java)
    }

    /**
     * This provider follows the same single-call pattern as the others. An interface added to
     * PlatformUserApiServer gets no provider here until a matching method of this form is written.
     */
    fun provideUserDeviceLoginLogsServer(): PlatformUserApiServer.UserDeviceLoginLogsServer {
        return RetrofitManage.getInstance()
                .createService(PlatformUserApiServer.UserDeviceLoginLogsServer::class.java)
    }
}
