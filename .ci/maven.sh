# Sourced by .ci/run and start.sh: puts Maven 3.9 (Tycho 4 needs it) on PATH, fetching it once
# from Maven Central with the machine's own mvn into a cache outside the repository.
MV=3.9.16
cache="${XDG_CACHE_HOME:-$HOME/.cache}/scm-ci"
if [ ! -x "$cache/apache-maven-$MV/bin/mvn" ]; then
  mkdir -p "$cache"
  mvn -B -q org.apache.maven.plugins:maven-dependency-plugin:3.6.1:copy \
    -Dartifact=org.apache.maven:apache-maven:$MV:tar.gz:bin -DoutputDirectory="$cache"
  tar xzf "$cache/apache-maven-$MV-bin.tar.gz" -C "$cache"
fi
export PATH="$cache/apache-maven-$MV/bin:$PATH"
