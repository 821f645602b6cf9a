package lordelia.com.people.base;

public class BaseResult {
}
