/*
 * Converts a fit-to-play configuration model into its domain entity, replacing each null string
 * field with an empty string so the entity never receives null text. The status code and error
 * passed to mapEntity are ignored.
 */
package account.mappers;

import auth.model.FitToPlayConfigurations;

import app.account.ResponseError;

import com.velnedex.ballybet.features.account.domain.entities.FitToPlayConfigurationsEntity;

public final class FitToPlayConfigurationMapper extends BaseEntityMapper<FitToPlayConfigurations, FitToPlayConfigurationsEntity> {
    @Override
    public final FitToPlayConfigurationsEntity mapEntity(int code, ResponseError error, FitToPlayConfigurations fitToPlayConfigurations) {
        // These locals each hold one getter result, so the null-to-empty check below calls each
        // getter only once.
        String memberId;
        String fitToPlayTitle;
        String fitToPlayTitleWithUser;
        String fitToPlayDesc;
        String fitToPlayDescWithUser;
        String confirmButton;
        String confirmButtonWithUser;
        String cancelButton;
        String cancelButtonWithUser;
        String backgroundImage;
        String fitToPlayImage;
        // Eleven fields are copied in constructor order, each as its value or "" when null; for
        // example, a model with a null title and a set image gives an entity with title "" and
        // that image. A null model yields a null entity, not one of empty strings, so callers must
        // still check the result.
        return fitToPlayConfigurations != null ? new FitToPlayConfigurationsEntity((memberId = fitToPlayConfigurations.getMemberId()) == null ? "" : memberId, (fitToPlayTitle = fitToPlayConfigurations.getFitToPlayTitle()) == null ? "" : fitToPlayTitle, (fitToPlayTitleWithUser = fitToPlayConfigurations.getFitToPlayTitleWithUser()) == null ? "" : fitToPlayTitleWithUser, (fitToPlayDesc = fitToPlayConfigurations.getFitToPlayDesc()) == null ? "" : fitToPlayDesc, (fitToPlayDescWithUser = fitToPlayConfigurations.getFitToPlayDescWithUser()) == null ? "" : fitToPlayDescWithUser, (confirmButton = fitToPlayConfigurations.getConfirmButton()) == null ? "" : confirmButton, (confirmButtonWithUser = fitToPlayConfigurations.getConfirmButtonWithUser()) == null ? "" : confirmButtonWithUser, (cancelButton = fitToPlayConfigurations.getCancelButton()) == null ? "" : cancelButton, (cancelButtonWithUser = fitToPlayConfigurations.getCancelButtonWithUser()) == null ? "" : cancelButtonWithUser, (backgroundImage = fitToPlayConfigurations.getBackgroundImage()) == null ? "" : backgroundImage, (fitToPlayImage = fitToPlayConfigurations.getFitToPlayImage()) == null ? "" : fitToPlayImage) : null;
    }
}
