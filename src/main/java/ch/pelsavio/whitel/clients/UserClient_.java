/*
 * Calls a user-account REST API through Spring's RestTemplate, which the constructor sets up once
 * with a JSON converter and an auth interceptor that every later request passes through. Methods
 * read the current user, post profile changes, ask for email, phone or link codes, and confirm
 * codes sent back. Failures surface as RestTemplate exceptions rather than as return values.
 */
package ch.pelsavio.whitel.clients;

import android.content.Context;

import ch.pelsavio.whitel.dtos.EmailUpdateRequest;
import ch.pelsavio.whitel.dtos.LoginResponse;
import ch.pelsavio.whitel.dtos.PhoneUpdateRequest;
import ch.pelsavio.whitel.dtos.UpdateUserDataRequest;
import ch.pelsavio.whitel.models.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public final class UserClient_ implements UserClient {
  private String rootUrl;

  private RestTemplate restTemplate;

  public UserClient_(Context context) {
    rootUrl = "https://api.retail.example/api/v1//";
    restTemplate = new RestTemplate();
    // Clearing first leaves Jackson as the only converter, so every request and response body is
    // written and read as JSON.
    restTemplate.getMessageConverters().clear();
    restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
    // A fresh mutable list is installed so the next line can add to it through getInterceptors.
    restTemplate.setInterceptors(new ArrayList<>());
    restTemplate.getInterceptors().add(AuthInterceptor_.getInstance_(context));
  }

  @Override
  public User getUserData() {
    // The null entity sends no body; the JSON reply is mapped to User, and getBody returns null if
    // the reply carries none.
    return restTemplate.exchange(rootUrl.concat("/me"), HttpMethod.GET, null, User.class).getBody();
  }

  @Override
  public void confirmUpdateRequest(String code) {
    Map<String, Object> vars = new HashMap<>();
    // The map fills the {code} slot in the URL template, and RestTemplate encodes the value into
    // the path.
    vars.put("code", code);
    // A null response class means no body is extracted; only the status matters here.
    restTemplate.exchange(rootUrl.concat("/confirm-update-code/{code}"), HttpMethod.GET, null, (Class<Void>) null, vars);
  }

  @Override
  public LoginResponse confirmLinkRequest(String code) {
    Map<String, Object> vars = new HashMap<>();
    vars.put("code", code);
    return restTemplate.exchange(rootUrl.concat("/confirm-link-code/{code}"), HttpMethod.GET, null, LoginResponse.class, vars).getBody();
  }

  @Override
  public void update(UpdateUserDataRequest request) {
    HttpEntity<UpdateUserDataRequest> requestEntity = new HttpEntity<>(request);
    restTemplate.exchange(rootUrl.concat("/me"), HttpMethod.POST, requestEntity, (Class<Void>) null);
  }

  @Override
  public void requestEmailCode(EmailUpdateRequest request) {
    HttpEntity<EmailUpdateRequest> requestEntity = new HttpEntity<>(request);
    restTemplate.exchange(rootUrl.concat("/request-email-code"), HttpMethod.POST, requestEntity, (Class<Void>) null);
  }

  @Override
  public void requestPhoneCode(PhoneUpdateRequest request) {
    HttpEntity<PhoneUpdateRequest> requestEntity = new HttpEntity<>(request);
    restTemplate.exchange(rootUrl.concat("/request-phone-code"), HttpMethod.POST, requestEntity, (Class<Void>) null);
  }

  @Override
  public void requestLinkCode(EmailUpdateRequest request) {
    HttpEntity<EmailUpdateRequest> requestEntity = new HttpEntity<>(request);
    restTemplate.exchange(rootUrl.concat("/request-link-code"), HttpMethod.POST, requestEntity, (Class<Void>) null);
  }
}
