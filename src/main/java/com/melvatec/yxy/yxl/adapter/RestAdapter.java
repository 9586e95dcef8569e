/*
 * Wraps RestTemplate calls so callers pass only a path. Each method appends its path argument to
 * the static base address restDomain, builds a fresh RestTemplate on one shared request factory
 * with 15-second timeouts, and sends the request. getForClass and postForClass fetch the body as a
 * String and pass it to JsonHelper.deserializeToObject, either with a plain class or with a
 * generic class and its type argument. Because the base address is static, setRestDomain on any
 * instance changes it for every later call.
 */
package com.melvatec.yxy.yxl.adapter;

import com.melvatec.yxy.yxl.utlies.JsonHelper;

import java.io.IOException;
import java.util.Map;

import org.springframework.http.ResponseEntity;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

public class RestAdapter {
    public static String restDomain = "http://api.example/";
    /**
     * Created before the static block below runs, since static initializers execute in textual
     * order; every RestTemplate built here shares it.
     */
    private static SimpleClientHttpRequestFactory simpleFactory = new SimpleClientHttpRequestFactory();
    private static final int READ_TIMEOUT = 15000;
    private static final int CONNECT_TIMEOUT = 15000;

    public RestAdapter(){
    }

    static {
        // Both timeouts are in milliseconds, so 15000 gives 15 seconds to connect and 15 seconds
        // to wait for data.
        simpleFactory.setConnectTimeout(CONNECT_TIMEOUT);
        simpleFactory.setReadTimeout(READ_TIMEOUT);
    }


    public static RestTemplate getRestTemplate(){
        // A new template is made per call; true asks for the default message converters.
        RestTemplate restTemplate = new RestTemplate(true, simpleFactory);
        return restTemplate;
    }

    /**
     * 发送一次GET请求并将返回结果转换成responseType类型的对象
     * 该方法仅适合请求的结果可以使用responseType类型接收的情况;
     *
     * @param restDomain 请求地址
     * @param responseType 结果类型的class对象
     * @param uriVariables 请求参数
     */
    public Object getForObject(String restDomain, Class<?> responseType, Object... uriVariables) throws RestClientException{
        // The restDomain parameter shadows the static field, so the field is named through the
        // class, and the two are joined by plain concatenation with no separator added. Varargs
        // uriVariables fill URI template placeholders in order, while the Map overloads fill them
        // by name.
        return getRestTemplate().getForObject(RestAdapter.restDomain+restDomain, responseType, uriVariables);
    }

    public Object getForObject(String restDomain, Class<?> responseType, Map<String, ?> uriVariables) throws RestClientException{
        return getRestTemplate().getForObject(RestAdapter.restDomain+restDomain, responseType, uriVariables);
    }

    public ResponseEntity<?> getForEntity(String restDomain, Class<?> responseType, Object... uriVariables) throws RestClientException{
        return getRestTemplate().getForEntity(RestAdapter.restDomain+restDomain, responseType, uriVariables);
    }
    public ResponseEntity<?> getForEntity(String restDomain, Class<?> responseType, Map<String, ?> uriVariables) throws RestClientException{
        return getRestTemplate().getForEntity(RestAdapter.restDomain+restDomain, responseType, uriVariables);
    }

    public Object postForObject(String restDomain, Object request, Class<?> responseType, Object... uriVariables) throws RestClientException{
        return getRestTemplate().postForObject(RestAdapter.restDomain+restDomain, request, responseType, uriVariables);
    }
    public Object postForObject(String restDomain, Object request, Class<?> responseType, Map<String, ?> uriVariables) throws RestClientException{
        return getRestTemplate().postForObject(RestAdapter.restDomain+restDomain, request, responseType, uriVariables);
    }

    public ResponseEntity<?> postForEntity(String restDomain, Object request, Class<?> responseType, Object... uriVariables) throws RestClientException{
        return getRestTemplate().postForEntity(RestAdapter.restDomain+restDomain, request, responseType, uriVariables);
    }
    public ResponseEntity<?> postForEntity(String restDomain, Object request, Class<?> responseType, Map<String, ?> uriVariables) throws RestClientException{
        return getRestTemplate().postForEntity(RestAdapter.restDomain+restDomain, request, responseType, uriVariables);
    }

    /**
     * 将请求返回结果转换成javaBean，该方法适用于请求返回值为泛型对象的情况
     * parametrized需要bean的类型
     * parameterClass 是泛型传入的类型
     */
    public <T, M> T getForClass(String restDomain, Class<T> parametrized,  Class<M> parameterClass, Object... uriVariables) throws RestClientException, IOException {
        // The body is read as a String first so JsonHelper can be given both classes, which a
        // single Class argument cannot describe for a generic type; the returned Object is then
        // cast to T unchecked.
        String response = getRestTemplate().getForObject(RestAdapter.restDomain+restDomain, String.class, uriVariables);

        Object data = JsonHelper.deserializeToObject(response, parametrized, parameterClass);

        return (T) data;
    }
    /**
     * 将请求返回结果转换成javaBean，该方法适用于请求返回值为非泛型对象的情况
     */
    public <T> T getForClass(String restDomain, Class<T> responseType, Object... uriVariables) throws RestClientException, IOException {
        String response = getRestTemplate().getForObject(RestAdapter.restDomain+restDomain, String.class, uriVariables);
        // Same String-first path, with a single class for non-generic results.
        T data = JsonHelper.deserializeToObject(response, responseType);
        return data;
    }

    /**
     * 类使用RestTemplate.postForObject提交数据，返回一个T
     */
    public <T> T postForClass(String restDomain, Object parameter, Class<T> responseType, Object... uriVariables) throws RestClientException, IOException {
        RestTemplate rest = getRestTemplate();
        // The parameter object is sent as the request body, and the reply comes back as raw text
        // before conversion.
        String response = rest.postForObject(RestAdapter.restDomain+restDomain, parameter, String.class, uriVariables);
        T data = JsonHelper.deserializeToObject(response, responseType);
        return data;
    }

    /**
     * 类使用RestTemplate.postForObject提交数据，返回泛型对象T<M>
     */
    public <T, M> T postForClass(String restDomain, Object parameter,Class<T> parametrized,  Class<M> parameterClass, Object... uriVariables) throws RestClientException, IOException, IOException {
        RestTemplate rest = getRestTemplate();
        String response = rest.postForObject(RestAdapter.restDomain+restDomain, parameter, String.class, uriVariables);
        Object data = JsonHelper.deserializeToObject(response, parametrized, parameterClass);
        return (T) data;
    }

    public String getRestDomain() {
        return restDomain;
    }

    /**
     * Writes the static field, so the new base applies to all instances, including ones created
     * earlier.
     */
    public void setRestDomain(String restDomain) {
        RestAdapter.restDomain = restDomain;
    }
}
